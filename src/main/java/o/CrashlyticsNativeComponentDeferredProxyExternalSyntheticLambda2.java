/*
 * Runnable that forwards a period event to the event listener of the ForwardingListener's outer
 * object. The Pair must hold an Integer first and a PlaybackSource.PeriodId second, or run throws.
 */
package o;

import android.util.Pair;

public final class CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda2 implements Runnable {
    public final SourceRegistry.ForwardingListener factory;
    public final Pair pair;

    public CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda2(SourceRegistry.ForwardingListener factory, Pair pair) {
        this.factory = factory;
        this.pair = pair;
    }

    @Override
    public final void run() {
        this.factory.this$0.eventListener.onPeriodEvent(((Integer) this.pair.first).intValue(), (PlaybackSource.PeriodId) this.pair.second);
    }
}
