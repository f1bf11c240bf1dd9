/*
 * Camera capture callback that fans each event out to a list of CaptureCallbacks.
 */
package o;

import androidx.camera.core.impl.CameraCaptureFailure;

public final class ListenerGroup {
    /**
     * Forwards completed, failed and cancelled events to every entry in listeners, in list order.
     * An exception thrown by one listener stops delivery to the ones after it. The listeners list
     * must be assigned before the first event arrives.
     */
    public static final class Multicast extends CaptureCallback {
        public java.util.List<CaptureCallback> listeners;

        @Override // o.CaptureCallback
        public final void onCaptureCompleted(CaptureResultInfo result) {
            for (CaptureCallback listenerGroup : this.listeners) {
                listenerGroup.onCaptureCompleted(result);
            }
        }

        @Override // o.CaptureCallback
        public final void onCaptureFailed(CameraCaptureFailure cameraCaptureFailure) {
            for (CaptureCallback listenerGroup : this.listeners) {
                listenerGroup.onCaptureFailed(cameraCaptureFailure);
            }
        }

        @Override // o.CaptureCallback
        public final void onCaptureCancelled() {
            for (CaptureCallback listenerGroup : this.listeners) {
                listenerGroup.onCaptureCancelled();
            }
        }
    }
}
