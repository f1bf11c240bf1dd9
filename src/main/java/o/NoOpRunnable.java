/*
 * A Runnable whose run returns immediately without doing anything.
 */
package o;

public final
class NoOpRunnable implements java.lang.Runnable {

    @Override
    public final
    void run() {

    }
}
