/*
 * Contract to execute a task with an activity and executor, then finish it.
 */
package o;

import android.app.Activity;

import java.util.concurrent.Executor;

public interface TaskRunner {
    void execute(Activity activity, Executor executor, Task<Outcome> task);

    void finish(Task<Outcome> task);
}
