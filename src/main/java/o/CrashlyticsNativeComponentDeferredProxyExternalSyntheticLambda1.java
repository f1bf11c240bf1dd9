/*
 * Runnable that forwards a load-data change to the event listener of the ForwardingListener's
 * outer object. It unpacks the Pair as an Integer index and a PlaybackSource.PeriodId and passes
 * the LoadData with them.
 */
package o;

import android.util.Pair;

public final class CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda1 implements Runnable {
    public final SourceRegistry.ForwardingListener factory;
    public final Pair pair;
    public final LoadData state;

    public CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda1(SourceRegistry.ForwardingListener factory, Pair pair, LoadData state) {
        this.factory = factory;
        this.pair = pair;
        this.state = state;
    }

    @Override
    public final void run() {
        this.factory.this$0.eventListener.onLoadDataChanged(((Integer) this.pair.first).intValue(), (PlaybackSource.PeriodId) this.pair.second, this.state);
    }
}
