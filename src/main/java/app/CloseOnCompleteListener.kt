/*
 * Closes the given Closeable once the Task it is attached to completes, whether it succeeded or
 * failed.
 */
package app

import java.io.Closeable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Closes the callback resources.  */
class CloseOnCompleteListener<T>(private var resource: Closeable) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        resource.close()
    }
}
