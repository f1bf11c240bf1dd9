/*
 * Wraps one render event as a Runnable. When run, it forwards the event to the listener's onEvent
 * together with the dispatcher's sourceIndex and sourceId.
 */
package o;

public final class RenderEventRunnable implements java.lang.Runnable {
   public final RenderListener renderer;

   public final RenderEvent value;

   public final RenderListener.EventDispatcher builder;


   public RenderEventRunnable(final RenderListener.EventDispatcher builder, final RenderListener renderer,
           final RenderEvent intermediateEvent) {
      super();
      this.builder = builder;
      this.renderer = renderer;
      this.value = intermediateEvent;
   }


   @Override
   public final void run() {
      {
         final RenderListener.EventDispatcher builder = this.builder;
         final RenderListener delegateThread = this.renderer;
         final RenderEvent value = this.value;
         // The dispatcher's sourceIndex and sourceId are read when run executes, not when the
         // runnable is built.
         delegateThread.onEvent(builder.sourceIndex,
                 builder.sourceId, value);
      }
   }
}
