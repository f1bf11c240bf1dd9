/*
 * A runnable that performs one render when executed, asking the renderer to render the request's
 * source into its target with the callbacks and sink given at construction.
 */
package o;

public final class RenderTask implements Runnable {
    public final RenderHost.Request holder;
    public final RenderHost renderer;
    public final RenderCallbacks callbacks;
    public final RenderSink sink;

    public RenderTask(RenderHost.Request holder, RenderHost renderer, RenderCallbacks callbacks, RenderSink sink) {
        this.holder = holder;
        this.renderer = renderer;
        this.callbacks = callbacks;
        this.sink = sink;
    }

    @Override
    public void run() {
        final RenderHost.Request holder = this.holder;
        final RenderHost renderer = this.renderer;
        final RenderCallbacks callbacks = this.callbacks;
        final RenderSink sink = this.sink;
        // The source and target are read from the request only when the task runs, not when it is
        // constructed.
        renderer.render(holder.source, holder.target, callbacks, sink);
    }
}
