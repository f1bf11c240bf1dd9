/*
 * Click handler that reads the controller's listener at click time and passes it the controller;
 * with no listener set, the click does nothing.
 */
package o;

import android.view.View;

/**
 * Forwards the controller to a Controller.Listener on click.
 */
public final class ClickListener implements View.OnClickListener {

    private Controller controller;

    public ClickListener(Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        Controller.Listener listener = controller.listener;
        if (listener != null) {
            listener.handle(controller);
        }
    }
}
