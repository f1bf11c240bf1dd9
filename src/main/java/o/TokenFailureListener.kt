package o

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Bridge between Firebase's callback & Coroutines for getting push token
 */
internal class TokenFailureListener(private val continuation: Continuation<String>) : OnFailureListener {
    /**
     * The Firebase exception is discarded and replaced by an IllegalArgumentException with a fixed
     * message.
     */
    override fun onFailure(e: Exception) = continuation.resumeWithException(IllegalArgumentException("Impossible to retrieve fcm token"))
}
