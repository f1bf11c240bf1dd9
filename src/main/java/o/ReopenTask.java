/*
 * Runnable that does nothing once its request's effectTypeIsVoIP flag is set. Otherwise it
 * requires the owning Camera2CameraImpl to be in REOPENING state, then calls one of two methods on
 * it depending on the request's this$1.native_onBookmarkMouseUpEvent() result.
 */
package o;

import androidx.camera.camera2.internal.Camera2CameraImpl;

/**
 * Task that re-opens the camera while its reopen request is still pending.
 */
public final class ReopenTask implements Runnable {
    public final Camera2CameraImpl.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties request;

    public ReopenTask(Camera2CameraImpl.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties request) {
        this.request = request;
    }

    @Override
    public final void run() {
        Camera2CameraImpl.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties request = this.request;
        if (!request.effectTypeIsVoIP) {
            if (request.this$1.this$0.onScreenBlur != Camera2CameraImpl.InternalState.REOPENING) {
                // Any state other than REOPENING throws IllegalStateException with no message.
                throw new IllegalStateException((String) null);
            } else if (request.this$1.native_onBookmarkMouseUpEvent()) {
                request.this$1.this$0.native_onBookmarkMouseUpEvent(true);
            } else {
                request.this$1.this$0.OverwritingInputMerger(true);
            }
        }
    }
}
