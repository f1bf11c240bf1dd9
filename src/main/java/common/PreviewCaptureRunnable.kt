package common

// Publishes the camera provider once its future has completed
internal class PreviewCaptureRunnable(
    private val future: FutureResult<CameraProvider>,
    private val providerState: MutableState<CameraProvider?>
) : Runnable {

    /**
     * Registered as the future's listener on the main executor, so the holder is written on the
     * main thread.
     */
    override fun run() {
        providerState.setValue(future.get())
    }
}
