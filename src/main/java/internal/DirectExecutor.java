/*
 * Runs each command synchronously on the calling thread. One lazily created instance is shared
 * through double-checked locking on a volatile field.
 */
package internal;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
   private static volatile DirectExecutor instance;

   @Override
   public final void execute(Runnable command) {
      command.run();
   }

   static Executor getInstance() {
      if(instance == null) {
         synchronized(DirectExecutor.class) {
            if(instance == null) {
               instance = new DirectExecutor();
            }
         }
      }

      return instance;
   }
}
