/*
 * A Completable that runs its stored Action synchronously on each subscription and then signals
 * completion or the error thrown.
 */
package app;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposables;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

public final class TaskCompletable extends Completable {
   private Action runnable;

   public TaskCompletable(Action runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void subscribeActual(CompletableObserver observer) {
      java.lang.Runnable emptyRunnable = Functions.EMPTY_RUNNABLE;
      ObjectHelper.requireNonNull(emptyRunnable, "run is null");
      // The disposable wraps a no-op and is only used to tell whether the observer disposed while
      // the action ran.
      Disposable d = Disposables.fromRunnable(emptyRunnable);
      observer.onSubscribe(d);

      try {
         this.runnable.run();
      } catch (Throwable ex) {
         // Fatal errors are rethrown here, and other errors go to the observer or, once it has
         // disposed, to RxJavaPlugins.onError.
         Exceptions.throwIfFatal(ex);
         if (!d.isDisposed()) {
            observer.onError(ex);
         } else {
            RxJavaPlugins.onError(ex);
         }

         return;
      }

      // Completion is not signalled after disposal.
      if (!d.isDisposed()) {
         observer.onComplete();
      }

   }
}
