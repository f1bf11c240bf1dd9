package app;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

public final class TaskCompletable extends BaseCompletable {
   private TaskAction runnable;

   public TaskCompletable(TaskAction runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void subscribeActual(CompletionObserver observer) {
      java.lang.Runnable emptyRunnable = Functions.findIgnoreUnknownProperties;
      NullChecks.requireNonNull(emptyRunnable, "run is null");
      RunnableDisposable d = new RunnableDisposable(emptyRunnable);
      // The disposable is handed over before the task runs, so disposing during run suppresses
      // both onComplete and onError.
      observer.onSubscribe(d);

      try {
         this.runnable.run();
      } catch (Throwable ex) {
         // Fatal errors are rethrown. Non-fatal errors raised after disposal go to the global
         // handler rather than being dropped.
         FatalErrors.throwIfFatal(ex);
         if (!d.isDisposed()) {
            observer.onError(ex);
         } else {
            GlobalErrorHandler.onError(ex);
         }

         return;
      }

      if (!d.isDisposed()) {
         observer.onComplete();
      }

   }
}
