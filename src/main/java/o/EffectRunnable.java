/*
 * A Runnable that, when run, switches its host inactive via setActive(false).
 */
package o;

public final class EffectRunnable implements Runnable {
    public final EffectHost host;

    @Override // java.lang.Runnable
    public final void run() {
        this.host.setActive(false);
    }

    public EffectRunnable(EffectHost host) {
        this.host = host;
    }
}
