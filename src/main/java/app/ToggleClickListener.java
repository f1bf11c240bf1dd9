/*
 * On each click, flips the preview mode flag of a PreviewModeController and calls its refresh. It
 * then reports the new flag to the controller's listener when one is set.
 */
package app;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    private PreviewModeController subscriber;

    public ToggleClickListener(PreviewModeController subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(View view) {
        PreviewModeController controller = this.subscriber;
        // XOR with true inverts the flag; refresh runs before the listener is told of the change.
        controller.previewMode = controller.previewMode ^ true;
        controller.refresh();
        PreviewModeController.Listener listener = controller.listener;
        if (listener != null) {
            listener.onPreviewModeChanged(controller.previewMode);
        }

    }
}
