/*
 * Runs a stored action at most once through start, using a running flag with wait/notifyAll so
 * that setAction blocks until that run ends. After start, setting a different non-null action runs
 * it at once on the caller's thread.
 */
package o;

public final class OnceRunner {
  private Action action;
  private boolean started;
  private boolean running;
  private Object payload;

  public final void start() {
    Action action;
    synchronized (this) {
      if (started) {
        return;
      }
      started = true;
      running = true;
      // The action is copied under the lock and run outside it, so the lock is not held while it
      // runs.
      action = this.action;
    }
    if (action != null) {
      try {
        action.run();
      } catch (Throwable e) {
        // Clears running before rethrowing so threads waiting in setAction are woken.
        synchronized (this) {
          running = false;
          notifyAll();
        }
        throw e;
      }
    }
    synchronized (this) {
      running = false;
      notifyAll();
    }
  }

  public final void setAction(Action newAction) {
    synchronized (this) {
      // Wait until a running action has finished
      while (running) {
        try {
          wait();
        } catch (java.lang.InterruptedException ignored) {}
      }
      if (action == newAction) {
        return;
      }
      action = newAction;
      // Before start, the new action is only stored, for start to run later.
      if (!started || newAction == null) {
        return;
      }
    }
    // Already started: run the new action right away, outside the lock
    newAction.run();
  }

  public interface Action {
    void run();
  }
}
