/*
 * Drives a swipeable carousel: a ViewPager backed by CarouselPagerAdapter, with one page fragment
 * per entry in the adapter's items list and a circle indicator. The constructor connects the
 * pager, adapter and indicator, then setupView themes them. Page changes go from the indicator's
 * listener to selectPage. selectPage saves the position on the owning fragment, hides each page in
 * the adapter's position-to-fragment map, then shows the chosen page.
 */
package o;

import common.Logger;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.fragments.CarouselNavFragment;
import com.prirero.android.fragments.CarouselPageFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import common.TemplateRenderer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CarouselPresenter extends NavView<NavDoc, CarouselNavFragment> {

    public CarouselPagerAdapter adapter;
    private PagerHolder holder;

    public CarouselPresenter(
            CarouselNavFragment fragment,
            NavDoc doc,
            View view) {

        super(fragment, doc, view);

        // The holder is built first because every later step, setupView included, reads the pager
        // and indicator from it.
        holder = new PagerHolder(view);
        adapter = new CarouselPagerAdapter(fragment.getChildFragmentManager());
        holder.pager.setSaveEnabled(false);
        holder.pager.setClipToPadding(false);
        holder.pager.setAdapter(adapter);
        // This 15 px margin does not last: setupView, called at the end of the constructor,
        // replaces it with 20 dp converted to pixels.
        holder.pager.setPageMargin(15);
        holder.pager.setClipChildren(false);
        // The indicator is bound to the pager so its dots follow paging, and the listener set next
        // gets the page changes it passes on.
        holder.circles.setViewPager(holder.pager);
        holder.circles.setRadius(DeviceUtils.dpToPx(5.0F));
        holder.circles.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        setupView();
    }

    @Override
    protected void setupView() {
        super.setupView();

        // The current theme's section for this nav document supplies the directives for the root
        // view, the pager images and the page control below.
        JsonNode node = ThemeHelper.getInstance().currentTheme().getNav(navDoc);
        setupToolbar();
        Themer.themeView("view", getView(), node, null);

        // bind page margin
        holder.pager.setPageMargin((int) DeviceUtils.dpToPx(20.0F));

        Themer.themeImageView("image_view", holder.pager, node, DeviceUtils.getScreenWidth(getFragment().getActivity()));

        // Circles
        Themer.themePageControl("page_control", holder.circles, node);
    }

    @Override
    public NavView.ViewHolder getViewHolder() {
        return holder;
    }

    /**
     * Every page in the map is hidden before the selected one is shown, so at most one page shows
     * its data. A position with no live fragment leaves all pages hidden.
     */
    public void selectPage(int position) {
        getFragment().setPosition(position);

        holder.pager.setCurrentItem(position);
        CarouselPagerAdapter adapter = (CarouselPagerAdapter) holder.pager.getAdapter();
        for (Map.Entry<Integer, CarouselPageFragment> fragmentEntry : adapter.fragments.entrySet()) {
            // Each page is hidden in its own try block, so a failure is logged and the remaining
            // pages are still hidden.
            try {
                fragmentEntry.getValue().hideData();
            } catch (Exception e) {
                Logger.report(e);
            }
        }
        if (adapter.fragments != null && adapter.fragments.get(position) != null) {
            adapter.fragments.get(position).showData();
            // Example: with 5 items and position 4, the check 4 + 1 == 5 holds, so the last page
            // also gets a tap action tied to this carousel's fragment and nav document. Positions
            // 0 to 3 only get showData.
            if (position + 1 == adapter.carousel.adapter.getCount()) {
                adapter.fragments.get(position).addOnTapAction(adapter.carousel.getFragment(), adapter.carousel.navDoc);
            }
        }
    }

    public final class PagerHolder extends NavView.ViewHolder {

        private CarouselPresenter presenter;
        protected final ViewPager pager;
        protected final CirclePageIndicator circles;

        private ViewGroup toolbar;
        private ViewGroup buttonContainer;

        public PagerHolder(View container) {
            super(container);

            presenter = CarouselPresenter.this;

            this.pager = container.findViewById(R.id.pager);
            this.toolbar = container.findViewById(R.id.toolbar);
            this.buttonContainer = container.findViewById(R.id.button_container);
            this.circles = container.findViewById(R.id.circles_indicator);
        }
    }

    public final class CarouselPagerAdapter extends FragmentPagerAdapter {

        /**
         * One render context per page: its size is the page count, and getItem reads the entry at
         * the same position.
         */
        public java.util.List<Map<String, Object>> items = new ArrayList<>();
        /**
         * Keyed by position. Filled in getItem and instantiateItem and emptied in destroyItem, so it holds only the
         * pages that currently exist.
         */
        Map<Integer, CarouselPageFragment> fragments = new HashMap<>();
        CarouselPresenter carousel;

        public CarouselPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.carousel = CarouselPresenter.this;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position exists yet. It
         * renders the five templates against that position's item into the page arguments and adds
         * the theme directives.
         */
        @Override
        public Fragment getItem(int position) {
            Map<String, Object> context = items.get(position);
            RenderValues renderValues = new RenderValues(context);

            final Bundle args = new Bundle();
            args.putString("title", TemplateRenderer.render(carousel.navDoc.getMustacheTemplate("title"), renderValues));
            args.putString("caption_top", TemplateRenderer.render(carousel.navDoc.getMustacheTemplate("caption_top"), renderValues));
            args.putString("caption_golden", TemplateRenderer.render(carousel.navDoc.getMustacheTemplate("caption_golden"), renderValues));
            args.putString("caption_bottom", TemplateRenderer.render(carousel.navDoc.getMustacheTemplate("caption_bottom"), renderValues));
            args.putString("img", TemplateRenderer.render(carousel.navDoc.getMustacheTemplate("img"), renderValues));

            CarouselPageFragment cpf = new CarouselPageFragment();
            cpf.setArguments(args);

            JsonNode node = ThemeHelper.getInstance().currentTheme().getNav(carousel.navDoc);
            cpf.setDirectives(node);

            fragments.put(position, cpf);
            return cpf;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may hand back a fragment restored by the fragment manager without
            // calling getItem, so the map is updated here as well.
            Object item = super.instantiateItem(container, position);
            fragments.put(position, (CarouselPageFragment) item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

    }
}
