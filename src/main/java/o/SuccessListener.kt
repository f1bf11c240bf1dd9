/*
 * Adapts a Kotlin lambda into a Play services OnSuccessListener and passes each result through
 * unchanged.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener

public  class SuccessListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
