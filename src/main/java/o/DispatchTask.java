/*
 * Packages everything one dispatch call needs so it can run later as a Runnable. run forwards the
 * builder's first and second values, together with the stored batch, callback, error and flag, to
 * Dispatcher.dispatch.
 */
package o;

import java.io.IOException;

public final class DispatchTask implements java.lang.Runnable {
    public final Dispatcher.Builder builder;
    public final Dispatcher dispatcher;
    public final Batch batch;
    public final Callback callback;
    public final IOException error;
    public final boolean flag;

    @Override
    public final void run() {
        this.dispatcher.dispatch(this.builder.first, this.builder.second, this.batch, this.callback, this.error, this.flag);
    }

    public DispatchTask(Dispatcher.Builder builder, Dispatcher dispatcher, Batch batch, Callback callback, IOException iOException, boolean z) {
        this.builder = builder;
        this.dispatcher = dispatcher;
        this.batch = batch;
        this.callback = callback;
        this.error = iOException;
        this.flag = z;
    }
}
