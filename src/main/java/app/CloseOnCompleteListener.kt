package app

import java.io.Closeable as ResourceHandle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Closes the callback resources.  */
class CloseOnCompleteListener<T>(private var resource: ResourceHandle) : OnCompleteListener<T> {
    /**
     * Runs on every completion, whether the task succeeded, failed or was cancelled.
     */
    override fun onComplete(task: Task<T>) {
        resource.close()
    }
}
