/*
 * Copies the completed camera provider into Compose state. It is registered as the future's
 * listener, so get() does not wait, and the write notifies readers of the state.
 */
package common

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import com.google.common.util.concurrent.ListenableFuture

// Publishes the camera provider once its future has completed
internal class PreviewCaptureRunnable(
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val providerState: MutableState<ProcessCameraProvider?>
) : Runnable {

    override fun run() {
        providerState.value = future.get()
    }
}
