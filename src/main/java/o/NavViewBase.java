package o;

import android.content.Context;
import android.view.View;

import com.prirero.android.fragments.CoreFragment;

import app.StringLookup;

/**
 * The base of the views that draw a NavDoc screen (o.NavView and its screens): o.BaseFragmentView (the fragment, its
 * root view, the theme, messages, nav events) with the translations and the theming and loading steps that the
 * screens call. Subclasses theme their views in applyTheme.
 */
public abstract class NavViewBase extends BaseFragmentView {

    public NavViewBase(CoreFragment fragment, View view) {
        super(fragment, view);
    }

    public Context getContext() {
        return view != null ? view.getContext() : getFragment().requireContext();
    }

    public StringLookup getTranslator() {
        return app.Injection.INSTANCE.trHelper();
    }

    /** Themes the views; subclasses add their own views. */
    public void applyTheme() {
    }

    /** Themes and binds the views once they are looked up. */
    protected void setupView() {
        applyTheme();
    }

    public void showLoading() {
    }
}
