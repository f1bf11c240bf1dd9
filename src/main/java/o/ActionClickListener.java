/*
 * Click handler that hands its stored navigation bar action to ActionDispatcher on every click of
 * the view.
 */
package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class ActionClickListener implements View.OnClickListener {
    private NavigationBarAction action;

    public ActionClickListener(NavigationBarAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The action travels in a one-element array, and the last argument is the current time in
        // milliseconds cast to int.
        ActionDispatcher.dispatch(new Object[]{this.action}, 2079214384, -2079214384, (int) System.currentTimeMillis());
    }
}
