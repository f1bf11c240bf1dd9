/*
 * Captures a renderer, its builder, a listener and a callback so that a render can be queued as a
 * Runnable and run later.
 */
package o;

public final class RenderTask implements java.lang.Runnable {
   public final Renderer.Builder builder;
   public final Renderer renderer;
   public final RenderListeners.Listener listener;
   public final Callback callback;

   @Override
   public final void run() {
      // builder.config is read when the task runs, not when it is built, so a config reassigned
      // before then is the one rendered.
      this.renderer.render(this.builder.config, this.listener, this.callback);
   }

   public RenderTask(Renderer.Builder builder, Renderer renderer, RenderListeners.Listener listener, Callback callback) {
      super();
      this.builder = builder;
      this.renderer = renderer;
      this.listener = listener;
      this.callback = callback;
   }
}
