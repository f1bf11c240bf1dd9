/*
 * Drives the loading screen: the inner Holder looks up the splash, sponsor image, loading text,
 * spinner and horizontal progress views in the given layout. The constructor sets the translated
 * loading text, starts the background image load and applies the theme. When the background
 * arrives, its callback applies the theme again and reveals the horizontal progress; refresh
 * repeats the background load. Theming reads the "instantiation_nav" node of the current theme and
 * sizes the loading view to the display height.
 */
package o;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoadingViewController extends NavViewBase
{
    public final class Holder extends ViewHolder
    {
        public final ScreenFitImageView splash;
        public final ImageView sponsorsImage;
        protected final LinearLayout loadingView;
        protected final TextView loadingText;
        protected final ProgressBar progressBar;
        private LoadingViewController owner;
        protected final ProgressBarView horizontalProgress;

        public Holder(final View view) {
            super(view);
            owner = LoadingViewController.this;
            loadingView = view.findViewById(R.id.loading_view);
            splash = view.findViewById(R.id.splash);
            sponsorsImage = view.findViewById(R.id.sponsors);
            progressBar = view.findViewById(R.id.progress_loading);
            loadingText = view.findViewById(R.id.text_loading);
            horizontalProgress = view.findViewById(R.id.activation_horizontal_progress);
        }
    }

    public ScheduledExecutorService executor;
    protected Holder holder;
    private Display display;
    
    public LoadingViewController(final CoreFragment coreFragment, final View view) {
        super(coreFragment, view);
        executor = Executors.newSingleThreadScheduledExecutor();
        display = getFragment().getActivity().getWindowManager().getDefaultDisplay();
        // holder has to exist before the next three steps, because setting the text, loading the
        // background and theming all read its views.
        if (holder == null) {
            holder = new Holder(view);
        }
        holder.loadingText.setText(getTranslator().translate("general.loading_data"));
        loadBackground();
        applyTheme();
    }
    
    @Override
    public final void showLoading() {
        // Reveals only the horizontal bar; the spinner and the loading view's own visibility are
        // handled in applyTheme.
        holder.horizontalProgress.setVisibility(View.VISIBLE);
    }
    
    public final void setTitle(final String text) {
        holder.loadingText.setText(text);
    }
    
    @Override
    public final void applyTheme() {
        final JsonNode nav = getThemeHelper().currentTheme().getNav("instantiation_nav");
        holder.splash.setAlreadyRendered(false);
        Themer.themeTextView("title", holder.loadingText, nav, null);
        Themer.styleProgressView("progress_view", holder.horizontalProgress, nav);
        Themer.themeView("loading_view", holder.loadingView, nav);
        Themer.themeProgressBar("activity_indicator", holder.progressBar, nav);
        // Sizing comes after the view styling, and the loading view is made visible only once both
        // are done.
        sizeLoadingView();
        holder.loadingView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void refresh() {
        // super.refresh runs first, then the background is requested again, and its callback
        // re-applies the theme.
        super.refresh();
        loadBackground();
    }
    
    private void loadBackground() {
        holder.splash.setTag(R.id.animate_image, 200);
        final ThemeHelper helper = getThemeHelper();
        final ScreenFitImageView splash = holder.splash;
        // Re-themes the loading screen once the background is in place, unless the fragment is gone.
        final java.lang.Runnable runnable = () -> {
            // The callback can arrive after the fragment has lost its activity. In that case it
            // returns without touching any view.
            if (this.getFragment().getActivity() == null) {
                return;
            }
            this.applyTheme();
            this.holder.horizontalProgress.setVisibility(View.VISIBLE);
        };
        helper.loadBackgroundImage("background_phone.png", null, splash, helper.currentTheme(), runnable);
    }
    
    private void sizeLoadingView() {
        final JsonNode nav = getThemeHelper().currentTheme().getNav("instantiation_nav");
        final Point point = new Point();
        // getSize fills point with the display's width and height in pixels. Only the height is
        // passed on, as the reference for the loading view's height.
        this.display.getSize(point);
        Themer.styleLayoutHeight("loading_view", holder.loadingView, nav, point.y);
    }
}
