/*
 * Runnable that, when run, reports a load error to the event listener of the outer object of the
 * given SourceRegistry.ForwardingListener. It splits the Pair into an Integer index and a
 * PlaybackSource.PeriodId, and passes the LoadEventInfo, LoadData, IOException and flag along
 * unchanged.
 */
package o;

import android.util.Pair;

import java.io.IOException;

public final class CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda0 implements Runnable {
    public final SourceRegistry.ForwardingListener factory;
    public final Pair pair;
    public final LoadEventInfo handler;
    public final LoadData state;
    public final IOException exception;
    public final boolean flag;

    public CrashlyticsNativeComponentDeferredProxyExternalSyntheticLambda0(SourceRegistry.ForwardingListener factory, Pair pair, LoadEventInfo handler, LoadData state, IOException exception, boolean flag) {
        this.factory = factory;
        this.pair = pair;
        this.handler = handler;
        this.state = state;
        this.exception = exception;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The pair must hold an Integer first and a PeriodId second, or the casts throw when run;
        // a null first throws on intValue.
        this.factory.this$0.eventListener.onLoadError(((Integer) this.pair.first).intValue(), (PlaybackSource.PeriodId) this.pair.second, this.handler, this.state, this.exception, this.flag);
    }
}
