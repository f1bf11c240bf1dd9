/*
 * ArchiveObserver implementation whose isEnabled check returns true on every call.
 */
package o;

public class ArchiveListener implements ArchiveObserver {
    static boolean isEnabled() {
        return true;
    }
}
