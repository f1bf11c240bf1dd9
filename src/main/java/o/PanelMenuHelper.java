/*
 * Has only a private constructor and no other members, so it cannot be instantiated outside the
 * class.
 */
package o;

public class PanelMenuHelper {
    private PanelMenuHelper() {
    }
}
