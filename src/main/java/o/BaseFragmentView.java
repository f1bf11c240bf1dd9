/*
 * Base for the view object tied to a CoreFragment. It holds the fragment, its root View and the
 * theme and app bar helpers, and gives subclasses lifecycle hooks (onAttach, onDetach, refresh)
 * that do nothing by default. Messages go to the bottom navigation fragment's snackbar when that
 * fragment is shown, and otherwise to a Snackbar on this view. Nav events render their targets
 * with the given values and run the parsed function against the fragment. clearReferences drops
 * the fragment and the view.
 */
package o;

import common.Logger;
import common.TemplateRenderer;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

/**
 * The view binded to a {@link CoreFragment}.
 */
public abstract class BaseFragmentView {

    // region Abstract Classes
    public abstract static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
    // endregion

    private CoreFragment fragment;
    protected static final String logTag = "CoreFragmentView";
    public final ThemeHelper themeHelper = ThemeHelper.getInstance();
    public View view;
    protected final PlatformProbe appBarBehavior = app.Injection.INSTANCE.getAppBarBehavior();

    public Snackbar snackbar = null;

    public BaseFragmentView(CoreFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;

        // A clickable root takes the touches that land on it, so taps do not fall through to views
        // behind the fragment.
        if (this.view != null) {
            this.view.setClickable(true);
        }
    }

    protected void onAttach() {
    }


    public void onDetach() {
    }

    public void refresh() {
    }

    public final void showMessage(String message, int duration) {
        displayMessage(message, duration);
    }

    private void displayMessage(String message, int duration) {
        // A message sent while the fragment is hidden is dropped rather than queued.
        if (!fragment.isVisible()) {
            return;
        }

        // A fullscreen NavFragment skips the bottom bar lookup and falls through to a Snackbar on
        // its own view.
        if ((getFragment() instanceof NavFragment) && ((NavFragment) getFragment()).getNavDoc().isFullscreen()) {
            // fullscreen views show the message in the fragment itself
        } else {
            BottomNavigationNavFragment fragmentByTag = (BottomNavigationNavFragment) getFragment().getActivityFragmentManager().findFragmentByTag("bottom_navigation");
            // The bottom bar shows the message only when it is found and visible. Otherwise this
            // view's Snackbar is used, or nothing is shown if view is null.
            if (fragmentByTag != null && fragmentByTag.isVisible()) {
                fragmentByTag.displaySnackbar(message, duration, null);
                return;
            }
        }
        if (view == null) {
            return;
        }
        // The snackbar field keeps the last Snackbar made here.
        snackbar = Snackbar.make(view, message, duration);
        snackbar.show();
    }

    protected final void executeNavEvents(List<NavEvent> events, RenderValues renderValues) {
        for (NavEvent navEvent : events) {
            // Each event is tried on its own, so an exception while rendering, parsing or
            // executing one is logged and the loop moves on to the next event.
            try {
                String actionString = TemplateRenderer.render(navEvent.getTarget(), renderValues);
                PrireRoUri.parse(actionString).toFunction().execute(fragment);
            } catch (Exception e) {
                Logger.dispatch(new Object[]{logTag, "Unable to execute nav event: " + navEvent.getTarget(), e},
                        543513225, -543513225, (int) System.currentTimeMillis());
            }
        }
    }

    // region Getters and Setters
    public final ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    public final PlatformProbe getAppBarBehavior() {
        return appBarBehavior;
    }

    public final View getView() {
        return view;
    }

    public CoreFragment getFragment() {
        return fragment;
    }

    protected final FragmentManager getParentManager() {
        return fragment.getParentFragmentManager();
    }

    protected final FragmentManager getChildManager() {
        return fragment.getChildFragmentManager();
    }
    // endregion

    public void clearReferences() {
        // After this, getFragment and getView return null.
        fragment = null;
        view = null;
    }
}
