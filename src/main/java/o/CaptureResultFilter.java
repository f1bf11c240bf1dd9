/*
 * Adapts a capture task's readiness test to the result waiter's checker interface, answering each
 * TotalCaptureResult with the static isResultReady check.
 */
package o;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultFilter implements CapturePipeline.ResultWaiter.Checker {
    public final CapturePipeline.CaptureTask filter;

    @Override
    public final boolean check(TotalCaptureResult totalCaptureResult) {
        return CapturePipeline.CaptureTask.isResultReady(totalCaptureResult);
    }

    public CaptureResultFilter(CapturePipeline.CaptureTask captureTask) {
        this.filter = captureTask;
    }
}
