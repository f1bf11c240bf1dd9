package o;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The base of a screen presenter that draws its NavDoc into the fragment's view (the new-meeting screen's): the fragment, its
 * document, and the screen's head (its toolbar).
 */
public abstract class BaseNavPresenter extends NavViewBase {
    private final NavFragment<?, ?> navFragment;
    private NavDoc navDoc;

    /** The document the screen shows, where it has one apart from its NavDoc. */
    public static class CurrentDocument {
    }

    public BaseNavPresenter(NavFragment<?, ?> fragment, NavDoc navDoc, View view) {
        super(fragment, view);
        this.navFragment = fragment;
        this.navDoc = navDoc;
    }

    public NavFragment<?, ?> getNavFragment() {
        return navFragment;
    }

    public NavFragment<?, ?> getFragment() {
        return navFragment;
    }

    public NavDoc getNavDoc() {
        return navDoc;
    }

    protected CurrentDocument getCurrentDocument() {
        return null;
    }

    @Deprecated
    public CoreFragment getCoreFragment() {
        return navFragment;
    }

    /** Themes the screen's head (its toolbar) by the NavDoc's theme, as NavView.setupToolbar does. */
    public void updateHead() {
        if (navFragment != null && navFragment.toolbar != null && navDoc != null) {
            Themer.themeBackground("tool_bar", navFragment.toolbar,
                    themeHelper.currentTheme().getNav(navDoc), ContrastModeColor.Background3);
            Themer.themeToolbar(navFragment.toolbar);
        }
    }
}
