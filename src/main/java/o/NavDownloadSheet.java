/*
 * Binds the views of a navigation download screen from a given ViewGroup and styles them from the
 * current theme. The constructor looks up the views through Views, then applies the nav-specific
 * appearance for the NavDoc to the container, title, subtitle and button. The show and hide
 * methods switch the linear loading bar and the circular progress bar between VISIBLE and GONE.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.prirero.android.R;
import com.prirero.android.fragments.LoadingFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

import java.text.NumberFormat;

/**
 * Binds and themes the views of the navigation download screen.
 */
public class NavDownloadSheet {

    public final LoadingFragment loadingFragment;
    public final NavDownloadSheet.Views views;
    private final NavDoc navDoc;

    private final String downloadedText;
    private final String ofText;
    private final NumberFormat numberFormat;

    public NavDownloadSheet(LoadingFragment loadingFragment, NavDoc navDoc, ViewGroup group) {
        this.downloadedText = app.StringLookup.getInstance().translate("downloading_nav.downloaded");
        this.ofText = app.StringLookup.getInstance().translate("downloading_nav.of");
        this.numberFormat = NumberFormat.getInstance();
        this.loadingFragment = loadingFragment;
        this.navDoc = navDoc;

        // Always exactly one decimal place, so 3 formats as 3.0 and 2.46 as 2.5 where the locale
        // uses a dot separator.
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        views = new NavDownloadSheet.Views(group);

        // Appearance for this NavDoc from the current theme; it styles every bound view except the
        // loading bar.
        JsonNode appearanceNav = ThemeHelper.getInstance().currentTheme().getNav(navDoc);

        Themer.themeView("content_view", views.group, appearanceNav, null);
        Themer.themeTextView("title", views.titleView, appearanceNav, null);
        Themer.themeTextView("subtitle", views.subtitleView, appearanceNav, null);
        Themer.themeButton("button", views.button, appearanceNav);

        // The loading bar is themed only when the fragment is indeterminate, and then from the
        // theme's default appearance rather than the nav one.
        if (loadingFragment.isIndeterminate()) {
            JsonNode appearanceGlobal = ThemeHelper.getInstance().currentTheme().getDefault();
            Themer.themeProgressBar("navigation_bar", views.loadingBar, appearanceGlobal);
        }
    }

    public final void showLoadingBar() {
        // findViewById returns null when the layout lacks loading_progressBar, so this does
        // nothing in that case.
        if (views.loadingBar != null) {
            views.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoadingBar() {
        if (views.loadingBar != null) {
            views.loadingBar.setVisibility(View.GONE);
        }
    }

    public final void showCircleBar() {
        views.circleBar.setVisibility(View.VISIBLE);
    }

    public final void hideCircleBar() {
        views.circleBar.setVisibility(View.GONE);
    }

    public final class Views {

        protected final ProgressBar circleBar;
        public final TextView titleView;
        final TextView subtitleView;
        public final MaterialButton button;
        protected final ViewGroup group;
        protected final ProgressBar loadingBar;
        private NavDownloadSheet outer;

        public Views(ViewGroup group) {
            this.outer = NavDownloadSheet.this;
            this.circleBar = group.findViewById(R.id.definite_circle_bar);
            this.group = group;
            // The circle bar starts at zero progress as soon as it is bound.
            circleBar.setProgress(0);

            this.titleView = group.findViewById(R.id.loading_title);
            this.subtitleView = group.findViewById(R.id.progress_text);
            this.button = group.findViewById(R.id.cancel_button);
            this.loadingBar = group.findViewById(R.id.loading_progressBar);
        }
    }
}
