/*
 * Defers a notifyPrimary call on the relay until run is invoked. It passes the payload's first and
 * second fields, which are read at run time rather than at construction.
 */
package internal;

public final class ScrollStateRunnable1 implements Runnable {
   public final CallbackRelay binding;
   public final CallbackRelay.Payload state;

   public ScrollStateRunnable1(CallbackRelay.Payload state, CallbackRelay binding) {
      this.state = state;
      this.binding = binding;
   }

   @Override
   public final void run() {
      CallbackRelay.Payload current = this.state;
      this.binding.notifyPrimary(current.first, current.second);
   }
}
