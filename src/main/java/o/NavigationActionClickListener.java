/*
 * Click handler that disables the clicked view, then passes its stored navigation action to the
 * fragment's handleNavigationAction along with two callbacks built around that view.
 */
package o;

import android.view.View;

import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

public final class NavigationActionClickListener implements View.OnClickListener {
    private BlocksFragmentView fragmentView;
    private NavigationBarAction action;

    @Override
    public final void onClick(View v) {
        BlocksFragmentView fragmentView = this.fragmentView;
        NavigationBarAction act = this.action;
        // Block further clicks while the action is being handled
        v.setEnabled(false);
        ((BlocksNavFragment) fragmentView.fragment).handleNavigationAction(act,
            () -> BlocksFragmentView.onActionHandled(v),
            new ViewCompletionCallback(v));
    }

    public NavigationActionClickListener(BlocksFragmentView fragmentView, NavigationBarAction action) {
        this.fragmentView = fragmentView;
        this.action = action;
    }
}
