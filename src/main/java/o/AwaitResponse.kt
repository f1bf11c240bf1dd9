/*
 * Suspends the caller until an enqueued OkHttp call finishes, passing the continuation to a
 * callback that is also registered as its cancellation handler.
 */
package o

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

internal suspend fun Call.awaitResponse(): Response {
  return suspendCancellableCoroutine { continuation: CancellableContinuation<Response> ->
    val callback = ResponseCallback(
      call = this,
      continuation = continuation
    )

    enqueue(callback)
    // Registered after enqueue, so this same callback object is notified if the coroutine is
    // cancelled.
    continuation.invokeOnCancellation(callback)
  }
}
