/*
 * Adapts a precapture task into a CallbackToFutureAdapter resolver. Attaching the completer
 * triggers precapture through the task's camera control, handing it the completer, and then
 * notifies the task's tracker. The returned label serves as the future's debug tag.
 */
package core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class PreCaptureResolver implements CallbackToFutureAdapter.Resolver {
    public final CapturePipeline.PreCaptureTask state;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CapturePipeline.PreCaptureTask task = this.state;
        String label = "AePreCapture";
        task.cameraControl.getPreCaptureControl().triggerPreCapture(completer);
        task.tracker.onTriggered();
        return label;
    }

    public PreCaptureResolver(CapturePipeline.PreCaptureTask task) {
        this.state = task;
    }
}
