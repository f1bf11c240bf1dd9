/*
 * Keeps the first delivered item, disposes upstream and counts down; an error is stored only when
 * no item came first, yet it always counts down.
 */
package internal;

public final class BlockingLatchSubscriber<T> extends BaseLatchObserver<T> {
   @Override
   public final void onNext(T value) {
      if(this.value == null) {
         this.value = value;
         this.upstream.dispose();
         this.countDown();
      }

   }

   @Override
   public final void onError(Throwable e) {
      if(this.value == null) {
         this.error = e;
      }

      this.countDown();
   }
}
