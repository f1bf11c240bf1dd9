/*
 * Presents a sessions screen as a themed ViewPager with a title indicator, plus a no-data message
 * with an optional action button. The constructor finds the views, then setupView themes the
 * indicator from the current theme's nav settings. setupPager must be called only after
 * pagerAdapter is assigned, because it binds that adapter to the pager and registers this class
 * for page changes. Selecting a page updates the indicator's content description, and applyFilters
 * hands filters to the same adapter.
 */
package o;

import common.Logger;
import common.PlaceholderClickListener;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;
import com.prirero.android.utils.RenderValues;

/**
 * Viewholder for basic viewpager widget
 */
public final class SessionsNavViewHolder extends FilterableNavPresenter<SessionsNavDoc, SessionsNavFragment>
        implements ViewPager.OnPageChangeListener {

    public static String TAG = "SessionsFragmentView";

    /**
     * Kept with its SessionsNavDoc type so showNoData can read the nothing-found placeholder.
     */
    private SessionsNavDoc doc;
    /**
     * Gives access to the pager, the indicator and the no-data views; getViewHolder also returns
     * it.
     */
    public SessionsViewHolder holder;
    /**
     * This class never assigns it, yet setupPager, applyFilters and updatePageDescription all use
     * it, so it must be set before any of them runs.
     */
    public SessionsViewPagerAdapter pagerAdapter;

    public SessionsNavViewHolder(SessionsNavFragment fragment, SessionsNavDoc doc, View root) {
        super(fragment, doc, root);

        this.doc = doc;
        // Must come before setupView() below, which dereferences holder.indicator.
        this.holder = new SessionsViewHolder(root);

        setupView();
    }

    public final void setupPager() {
        holder.pager.setAdapter(pagerAdapter);
        // The pager does not save or restore its own state through the instance-state mechanism.
        holder.pager.setSaveEnabled(false);
        holder.indicator.setViewPager(holder.pager);
        holder.indicator.setTitlePadding(5f);
        holder.indicator.setTextColor(Color.BLACK);
        if (holder.indicator != null) {
            // Page changes are routed to this class, so onPageSelected can update the description.
            holder.indicator.setOnPageChangeListener(this);
        }
    }

    @Override
    protected final void setupView() {
        super.setupView();

        // navDoc comes from the superclass, and its nav section of the current theme drives every
        // style below.
        final JsonNode nav = ThemeHelper.getInstance().currentTheme().getNav(navDoc);

        getContext();
        // Applies the theme's "tool_bar" styling to the indicator; the footer color and indicator
        // style are then overridden so no footer line or marker shows.
        Themer.themeView("tool_bar", holder.indicator, nav, null);

        holder.indicator.setFooterColor(Color.TRANSPARENT);
        holder.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);

        // Jackson's path() gives a missing node instead of null for absent keys. A theme without
        // navigation_bar.title.font_color therefore yields an empty string, and Color.WHITE is
        // passed to parseColor as the fallback.
        String textColor = nav.path("navigation_bar").path("title").path("font_color").asText();
        int selectedColor = ThemeHelper.getInstance().parseColor(textColor, Color.WHITE);
        holder.indicator.setSelectedColor(selectedColor);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    public final void showPager() {
        fadeIn(holder.pager);
    }

    @Override
    public final void applyFilters(FiltersDocument filtersDoc) {
        Logger.log(TAG, "Filtering : " + filtersDoc);
        // The pager adapter does all the filtering.
        pagerAdapter.filter(filtersDoc);
    }

    public final void showNoData() {
        final String defaultTitle = getTranslator().translate("list_nav.nocontents.title");
        final String defaultDescription = getTranslator().translate("list_nav.nocontents.subtitle");
        final String defaultButtonCaption = getTranslator().translate("list_nav.nocontents.button");
        final NoDataPlaceholder noDataPlaceholder = doc.getNothingFoundPlaceholder();

        // Each text falls back to its translated default on its own. A placeholder with a title
        // but no description shows its title with the default description.
        holder.titleView.setText((noDataPlaceholder != null && noDataPlaceholder.getTitle() != null) ? noDataPlaceholder.getTitle() : defaultTitle);
        holder.descriptionView.setText((noDataPlaceholder != null && noDataPlaceholder.getDescription() != null) ? noDataPlaceholder.getDescription() : defaultDescription);
        holder.actionButton.setText((noDataPlaceholder != null && noDataPlaceholder.getButtonCaption() != null) ? noDataPlaceholder.getButtonCaption() : defaultButtonCaption);

        // The button gets a click handler only when the placeholder defines nav events.
        if (noDataPlaceholder != null && !noDataPlaceholder.getNavEventSpecs().isEmpty()) {
            holder.actionButton.setOnClickListener(new PlaceholderClickListener(this, noDataPlaceholder));
        }

        holder.titleView.setVisibility(View.VISIBLE);
        holder.descriptionView.setVisibility(View.VISIBLE);
        final NoDataPlaceholder currentPlaceholder = doc.getNothingFoundPlaceholder();
        boolean hasButton = currentPlaceholder != null &&
                !currentPlaceholder.getNavEventSpecs().isEmpty();
        // INVISIBLE, not GONE, keeps the button's space in the layout when there are no nav
        // events.
        if (hasButton) {
            holder.actionButton.setVisibility(View.VISIBLE);
        } else {
            holder.actionButton.setVisibility(View.INVISIBLE);
        }

    }

    public final void bindNavEvents(NoDataPlaceholder noDataPlaceholder) {
        // Runs the placeholder's nav events with a fresh RenderValues and this presenter's
        // context; the placeholder must not be null.
        FunctionDispatcher.dispatchEvents(noDataPlaceholder.getNavEventSpecs(), null, new RenderValues(), getContext());
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int page) {
        updatePageDescription(page);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    public final void updatePageDescription(int page) {
        // Only the upper bound is checked: with 3 pages, page 3 is ignored and the description is
        // left as it was.
        if (pagerAdapter.getSessionPages().size() > page) {
            final SessionsNavFragment.SessionPage pageRef = (SessionsNavFragment.SessionPage) pagerAdapter.getSessionPages().get(page);
            final String title = pageRef.title;
            // The page title becomes the indicator's content description, which accessibility
            // services read aloud.
            holder.indicator.setContentDescription(title);
        }
    }

    @Override
    public final NavView.ViewHolder getViewHolder() {
        return holder;
    }

    public final class SessionsViewHolder extends NavView.ViewHolder {
        public final ViewPager pager;
        public final TitlePageIndicator indicator;
        public final TextView titleView;
        public final TextView descriptionView;
        public final Button actionButton;

        public SessionsViewHolder(View view) {
            super(view);
            // Each view is looked up once from the root passed to the constructor.
            pager = view.findViewById(R.id.sessions_pager);
            indicator = view.findViewById(R.id.indicator);
            titleView = view.findViewById(R.id.no_data_title);
            descriptionView = view.findViewById(R.id.no_data_description);
            actionButton = view.findViewById(R.id.no_data_button);
        }
    }
}
