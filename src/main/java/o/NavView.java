/*
 * Base class for navigation views tied to a fragment and a nav document. The constructor registers
 * the view with its fragment and reads the platform's short animation time. Subclasses supply the
 * view holder; the helpers here theme the toolbar and progress bar, resolve translated strings
 * against the document's direction type, and fade views in and out. clearReferences drops the
 * holder's views and the fragment reference.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

public abstract class NavView<ND extends NavDoc, F extends NavFragment> extends NavViewBase {
    /**
     * Duration in milliseconds for both fadeIn and fadeOut, read from config_shortAnimTime.
     */
    private int animTime;
    public F fragment;
    public ND navDoc;

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Skips the work when no holder exists yet, because the progress bar lives in the holder.
        if (getViewHolder() == null) {
            return;
        }
        if (getViewHolder().progressBar != null) {
            Themer.themeProgressBar("navigation_bar", getViewHolder().progressBar,
                    themeHelper.currentTheme().getDefault()
            );
        }
    }

    @Override
    public final void showLoading() {
        // Unlike applyTheme, this does not check the holder for null, so call it only once
        // getViewHolder returns one.
        if (getViewHolder().progressBar != null) {
            getViewHolder().progressBar.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends NavViewBase.ViewHolder {
        /**
         * Field initializers run after super(view) returns, so this reads view as the base
         * constructor left it.
         */
        public ProgressBar progressBar = view.findViewById(com.prirero.android.R.id.loading_progressBar);
        protected ViewGroup buttonContainer;
        protected ViewGroup toolbar;

        public ViewHolder(View view) {
            super(view);
            // Either view may be missing from a layout, which leaves its field null; setupToolbar
            // checks for that.
            buttonContainer = view.findViewById(com.prirero.android.R.id.button_container);
            toolbar = view.findViewById(com.prirero.android.R.id.toolbar);
        }
    }

    public NavView(F fragment, ND navDoc, View view) {
        super(fragment, view);
        this.navDoc = navDoc;
        this.fragment = fragment;
        // Passes this before the constructor finishes. setNavView therefore sees navDoc and
        // fragment already set, but animTime is still 0 and any subclass fields are not yet set.
        fragment.setNavView(this);
        this.animTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public F getFragment() {
        return this.fragment;
    }

    public final String localize(String key) {
        // Resolves the key within the document's direction type value and passes the document's
        // i18n data as a third argument, which localizeNoI18n leaves out.
        return getTranslator().resolveNestedOrDefault(key, this.navDoc.getNavDirectionsType().value, this.navDoc.getI18n());
    }

    public final String localizeNoI18n(String key) {
        return getTranslator().resolveNested(key, this.navDoc.getNavDirectionsType().value);
    }

    public abstract ViewHolder getViewHolder();

    /**
     * Visibility 0 is View.VISIBLE, so a view that is already visible is faded back to full alpha
     * from its current alpha. Null views are ignored.
     */
    protected final void fadeIn(final View view) {
        if (view != null) {
            // Clears any listener left by fadeOut, so an unfinished fade-out cannot set the view
            // to GONE after this fade-in has started.
            view.animate().setListener(null);
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0.0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1.0f).setDuration((long) this.animTime);
        }
    }

    protected final void fadeOut(final View view) {
        // The view must be non-null. Once alpha reaches 0, the listener sets the view to GONE so
        // it stops taking up layout space.
        view.animate().alpha(0.0f).setDuration((long) this.animTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }
        });
    }

    protected final void setupToolbar() {
        // Applies the document's nav colour with the Background3 contrast mode to the toolbar
        // background. Toolbar-specific theming is added only when the holder's view really is a
        // Toolbar.
        ViewGroup viewGroup = getViewHolder().toolbar;
        if (viewGroup != null) {
            Themer.themeBackground("tool_bar", getViewHolder().toolbar,
                    ThemeHelper.getInstance().currentTheme().getNav(this.navDoc),
                    ContrastModeColor.Background3
            );
            if (viewGroup instanceof Toolbar) {
                Themer.themeToolbar((Toolbar) viewGroup);
            }
        }
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        // Clears the fields only when a holder exists, so the fragment reference is also kept
        // whenever getViewHolder returns null.
        if (getViewHolder() != null) {
            getViewHolder().progressBar = null;
            getViewHolder().buttonContainer = null;
            getViewHolder().toolbar = null;
            this.fragment = null;
        }
    }
}
