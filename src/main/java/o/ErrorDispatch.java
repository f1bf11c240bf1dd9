/*
 * Stores an error code, message and cause so that, when run, they are wrapped in an
 * ImageCaptureException for the holder's error callback.
 */
package o;

import androidx.camera.core.ImageCaptureException;

public final class ErrorDispatch implements Runnable {
    public final Throwable cause;
    public final int errorCode;
    public final CaptureHelper.Holder holder;
    public final String message;

    @Override
    public final void run() {
        // The exception is created at run time, on whichever thread executes this runnable.
        this.holder.errorCallback.onError(new ImageCaptureException(this.errorCode, this.message, this.cause));
    }

    public ErrorDispatch(CaptureHelper.Holder holder, int errorCode, String message, Throwable cause) {
        this.holder = holder;
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }
}
