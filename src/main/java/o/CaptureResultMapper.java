/*
 * Turns a capture result into the task's pending result, marking the task as matched first when
 * its stored id fits that result.
 */
package o;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultMapper implements ResultTransform {
    public final int id;
    public final CapturePipeline.Task holder;

    @Override
    public final PendingResult apply(Object result) {
        CapturePipeline.Task task = this.holder;
        int i = this.id;
        TotalCaptureResult it = (TotalCaptureResult) result;
        if (CapturePipeline.matchesResult(i, it)) {
            task.state = CapturePipeline.Task.MATCHED;
        }
        // The handler is called whether or not the id matched; the state change always happens
        // before it.
        return task.resultHandler.handleResult(it);
    }

    public CaptureResultMapper(CapturePipeline.Task task, int i) {
        this.holder = task;
        this.id = i;
    }
}
