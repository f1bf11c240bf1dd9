package o;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.ThemeHelper;

import app.StringLookup;

/**
 * The base of the views that draw a NavDoc screen (o.NavView and its screens): it holds the
 * screen's root view, the theme and the translations. Subclasses theme their views in applyTheme
 * and redraw in refresh.
 */
public abstract class NavViewBase {
    protected ThemeHelper themeHelper = ThemeHelper.getInstance();
    private Fragment hostFragment;
    private View view;

    /** The views of a screen, looked up once from its root. */
    public static class ViewHolder {
        public View rootView;

        public ViewHolder(View view) {
            rootView = view;
        }
    }

    public NavViewBase(Fragment fragment, View view) {
        this.hostFragment = fragment;
        this.view = view;
    }

    /** The root view that the fragment returns from onCreateView. */
    public View getView() {
        return view;
    }

    public Context getContext() {
        return view != null ? view.getContext() : hostFragment.requireContext();
    }

    public ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    public StringLookup getTranslator() {
        return app.Injection.INSTANCE.trHelper();
    }

    /** Themes the views; subclasses add their own views. */
    public void applyTheme() {
    }

    /** Draws the views again for the current document. */
    public void refresh() {
    }

    /** Themes and binds the views once they are looked up. */
    protected void setupView() {
        applyTheme();
    }

    public void showLoading() {
    }

    /** Drops the views and the fragment once the fragment's view is destroyed. */
    public void clearReferences() {
        view = null;
        hostFragment = null;
    }
}
