package common

import androidx.compose.runtime.mutableStateOf
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.compose.runtime.MutableState

/**
 * Shows snackbars one at a time and suspends until each one is acted on or dismissed.
 */
class SnackbarController {

    /**
     * Holds callers in line so only one snackbar is current at a time.
     */
    private val mutex = Mutex()

    /**
     * The current active snackbar.
     *
     * Either the snackbar being shown or about to be shown.
     */
    val currentData: MutableState<SnackbarData?> = mutableStateOf(null)

    suspend fun showSnackbar(
        message: String,
        actionLabel: String?,
        duration: SnackbarDuration
    ): SnackbarResult = mutex.withLock {
        try {
            return suspendCancellableCoroutine { continuation ->
                // Snackbars are shown with the caller's action label, if any
                currentData.value = SnackbarEntryImpl(
                    message,
                    actionLabel,
                    duration,
                    continuation
                )
            }
        } finally {
            // Runs on cancellation too, so a cancelled caller never leaves its snackbar current.
            currentData.value = null
        }
    }

    private class SnackbarEntryImpl(
        override val message: String,
        override val actionLabel: String?,
        override val duration: SnackbarDuration,
        private val continuation: CancellableContinuation<SnackbarResult>
    ) : SnackbarData {
        override fun performAction() {
            // The isActive check makes repeat calls, or calls after cancellation, do nothing
            // instead of resuming twice.
            if (continuation.isActive) continuation.resume(SnackbarResult.ActionPerformed)
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
        }
    }
}
