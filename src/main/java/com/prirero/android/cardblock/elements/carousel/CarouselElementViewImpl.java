/*
 * Builds, once and lazily, the Android view tree of a carousel card element: an outer
 * RelativeLayout holding an optional header row (title on the left, detail label on the right) and
 * an optional horizontally paged list of card blocks. The presenter created in the constructor
 * gets a reference to this view and receives the element config in setupView. The contract setters
 * only record flags, texts, colors and sizes in fields. Nothing is drawn until getView, which
 * reads those fields in a fixed order, builds the tree and caches it. So setupView and the setters
 * must come before the first getView, and later changes to the fields do not reach a tree that is
 * already built.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirero.android.R;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;
import java.util.List;

import o.DisplayUnits;
import o.FunctionDispatcher;
import utils.PagerContainer;

public class CarouselElementViewImpl extends CardElementImpl<CarouselElementConfig>
        implements CarouselElementContract.CarouselElementView
{
    /**
     * Created in the constructor with this view passed in; setupView hands it the element config.
     */
    private CarouselElementContract.CarouselElementPresenter carouselPresenter;

    /**
     * Starts as an empty list, so the build loop makes zero pages if setChilds is never called;
     * setChilds replaces it with the caller's own list, not a copy.
     */
    private List<CardBlockInfo> cardBlockInfos = new ArrayList<>();
    /**
     * One creator per entry of cardBlockInfos, rebuilt in the same order by initBlockCreators and
     * handed to the pager adapter.
     */
    private ArrayList<CardBlockCreator> blockCreators = new ArrayList<>();
    /**
     * childHeight is in dp: a value above zero fixes the pager height, and zero or below lets it
     * wrap its content. childWeight is only forwarded to the adapter.
     */
    private double childWeight;
    private int childHeight;
    private CarouselElementPagerAdapter carouselElementPagerAdapter;
    private boolean isTitleEnabled;
    private boolean isPagerContainerEnabled;
    private String title;
    private int titleFontColor;
    private int titleFontSize;
    private TextElementStyleType titleFontStyle;
    /**
     * Root of the built tree and the cache flag for getView: it stays null until the first build.
     */
    private RelativeLayout mainContainer;
    /**
     * Created only when title or detail is enabled; the title and detail views are added into it,
     * so it must exist before addTitleEventually and addDetailEventually run.
     */
    private RelativeLayout titleAndDetailContainer;
    private boolean isDetailEnabled;
    private String detailLabel;
    private int detailLabelFontColor;
    private int detailLabelFontSize;
    private TextElementStyleType detailLabelFontStyle;
    private boolean isDetailActionEnabled;
    private CarouselElementContract.CarouselDetailAction detailAction;
    private int backgroundColor;
    /**
     * Outer margins in dp; must be set before the first getView, because
     * setContainerMarginEventually dereferences it without a check.
     */
    private CardElementMargin cardElementMargin;

    /**
     * Gap between neighbouring pages, passed to ViewPager.setPageMargin after conversion with
     * dpToPx.
     */
    private static final int PAGE_MARGIN_DP = 8;
    private static final int PAGER_LEFT_MARGIN_DP = 0;
    private static final int PAGER_RIGHT_MARGIN_DP = PAGER_LEFT_MARGIN_DP;
    private static final int PAGER_TOP_MARGIN_DP = 0;
    private static final int PAGER_BOTTOM_MARGIN_DP = PAGER_TOP_MARGIN_DP;
    private static final int TITLE_TOP_MARGIN_DP = 0;
    private static final int TITLE_BOTTOM_MARGIN_DP = TITLE_TOP_MARGIN_DP;
    private static final int TITLE_LEFT_MARGIN_DP = 0;
    private static final int TITLE_RIGHT_MARGIN_DP = 8;
    /**
     * Horizontal padding of the pager wrapper; with clipToPadding off, the pages on either side
     * can draw into this 8 dp strip.
     */
    private static final int PAGER_LEFT_PADDING_DP = 8;
    private static final int PAGER_RIGHT_PADDING_DP = 8;
    private static final int PAGER_TOP_PADDING_DP = 0;
    private static final int PAGER_BOTTOM_PADDING_DP = 0;
    private static final int DETAIL_LABEL_TOP_MARGIN_DP = 0;
    private static final int DETAIL_LABEL_BOTTOM_MARGIN_DP = 0;
    private static final int DETAIL_LABEL_LEFT_MARGIN_DP = 8;
    private static final int DETAIL_LABEL_RIGHT_MARGIN_DP = 0;
    private static final int TITLE_DETAIL_CONTAINER_TOP_MARGIN_DP = 0;
    private static final int TITLE_DETAIL_CONTAINER_BOTTOM_MARGIN_DP = 8;
    private static final int TITLE_DETAIL_CONTAINER_LEFT_MARGIN_DP = 8;
    private static final int TITLE_DETAIL_CONTAINER_RIGHT_MARGIN_DP = 8;
    private static final int CARD_PAGE_MARGIN_LEFT_DP = 0;
    /**
     * Top and bottom margin of the ViewPager inside its wrapper; with a fixed childHeight of 200
     * dp the pages get 200 - 8 - 8 = 184 dp of height.
     */
    private static final int CARD_PAGE_MARGIN_TOP_DP = 8;
    private static final int CARD_PAGE_MARGIN_RIGHT_DP = CARD_PAGE_MARGIN_LEFT_DP;
    private static final int CARD_PAGE_MARGIN_BOTTOM_DP = CARD_PAGE_MARGIN_TOP_DP;

    public CarouselElementViewImpl()
    {
        // Passing this lets the presenter call the contract setters back on this view.
        carouselPresenter = new CarouselElementPresenterImpl(this);
    }

    @Override
    public void setupView(View container)
    {
        // Stores the container as parent; every build step later asks it for a Context, so this
        // call has to come before getView.
        setParent(container);
        CarouselElementConfig config = getCardElementConfig();
        // Setup runs here, but its results only land in fields until getView builds the tree.
        carouselPresenter.setup(config);
    }

    @Override
    public View getView()
    {
        // The first call builds the tree, and the steps depend on their order: initContainer
        // creates mainContainer, which every later step adds to, and the header container must
        // exist before the title and detail are put into it.
        if (mainContainer == null)
        {
            initContainer();
            setContainerMarginEventually();
            addTitleAndDetailContainerEventually();
            addTitleEventually();
            addDetailEventually();
            addPagerContainerEventually();
            setAdapterEventually();
        }
        else
        {
            // Later calls reuse the cached tree and detach it from its previous parent so the
            // caller can add it again; ViewGroup.addView throws IllegalStateException for a child
            // that already has a parent. initBlockCreators calls getView during the first build
            // and lands here, where the container is returned unchanged because it has no parent
            // yet.
            removeViewFromParentEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually()
    {
        if (mainContainer.getParent() != null)
        {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer()
    {
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_carousel_container);
        // backgroundColor is read only here, so calling setBackgroundColor after the first build
        // does not change the shown view.
        mainContainer.setBackgroundColor(backgroundColor);
    }

    public void setContainerMarginEventually()
    {
        Context context = parent.getContext();
        // The outer margins are set as LinearLayout params, with each side converted from dp.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(DisplayUnits.dpToPx(cardElementMargin.getLeftMargin()),
                DisplayUnits.dpToPx(cardElementMargin.getTopMargin()),
                DisplayUnits.dpToPx(cardElementMargin.getRightMargin()),
                DisplayUnits.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(containerParams);
    }

    public void addTitleAndDetailContainerEventually()
    {
        Context context = parent.getContext();
        // The header row is created if either part is enabled; with both off it is never created,
        // and the pager's BELOW rule finds no anchor, so the pager sits at the top.
        if (isTitleEnabled || isDetailEnabled)
        {
            titleAndDetailContainer = new RelativeLayout(context);
            titleAndDetailContainer.setId(R.id.cb_carousel_title_detail_container);
            RelativeLayout.LayoutParams titleAndDetailContainerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleAndDetailContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleAndDetailContainerParams.setMargins(DisplayUnits.dpToPx(TITLE_DETAIL_CONTAINER_LEFT_MARGIN_DP),
                    DisplayUnits.dpToPx(TITLE_DETAIL_CONTAINER_TOP_MARGIN_DP),
                    DisplayUnits.dpToPx(TITLE_DETAIL_CONTAINER_RIGHT_MARGIN_DP),
                    DisplayUnits.dpToPx(TITLE_DETAIL_CONTAINER_BOTTOM_MARGIN_DP));
            titleAndDetailContainer.setLayoutParams(titleAndDetailContainerParams);
            mainContainer.addView(titleAndDetailContainer);
        }
    }

    public void addTitleEventually()
    {
        Context context = parent.getContext();
        if (isTitleEnabled)
        {
            TextView titleText = new TextView(context);
            titleText.setId(R.id.cb_carousel_title);
            titleText.setTextColor(titleFontColor);
            // The int size goes through TextView.setTextSize(float), which reads it in sp.
            titleText.setTextSize(titleFontSize);
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            // Switching on a null titleFontStyle throws NullPointerException, so a style must be
            // set whenever the title is enabled; any value not listed falls through to BOLD.
            switch (titleFontStyle)
            {
                case NORMAL:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
                case ITALIC:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                case BOLD:
                default:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
            }

            RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            titleTextParams.setMargins(DisplayUnits.dpToPx(TITLE_LEFT_MARGIN_DP),
                    DisplayUnits.dpToPx(TITLE_TOP_MARGIN_DP),
                    DisplayUnits.dpToPx(TITLE_RIGHT_MARGIN_DP),
                    DisplayUnits.dpToPx(TITLE_BOTTOM_MARGIN_DP));
            titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // When a detail label exists, the title is confined to the space left of it, so a long
            // title ellipsizes instead of running under the label. RelativeLayout resolves the
            // anchor id at layout time, so it does not matter that the detail view is added
            // afterwards.
            if (isDetailEnabled)
            {
                titleTextParams.addRule(RelativeLayout.LEFT_OF,
                        R.id.cb_carousel_detail_lable);
            }
            titleText.setLayoutParams(titleTextParams);
            titleText.setText(title);
            titleAndDetailContainer.addView(titleText);
        }
    }

    public void addDetailEventually()
    {
        Context context = parent.getContext();
        if (isDetailEnabled)
        {
            TextView detailText = new TextView(context);
            detailText.setId(R.id.cb_carousel_detail_lable);
            detailText.setTextSize(detailLabelFontSize);
            detailText.setSingleLine(true);
            // Same null rule as the title switch, but the fallback here is NORMAL rather than
            // BOLD.
            switch (detailLabelFontStyle)
            {
                case ITALIC:
                    detailText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    detailText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                case BOLD:
                    detailText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case NORMAL:
                default:
                    detailText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            RelativeLayout.LayoutParams detailLabelParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailLabelParams.setMargins(DisplayUnits.dpToPx(DETAIL_LABEL_LEFT_MARGIN_DP),
                    DisplayUnits.dpToPx(DETAIL_LABEL_TOP_MARGIN_DP),
                    DisplayUnits.dpToPx(DETAIL_LABEL_RIGHT_MARGIN_DP),
                    DisplayUnits.dpToPx(DETAIL_LABEL_BOTTOM_MARGIN_DP));
            detailLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            detailLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            detailText.setLayoutParams(detailLabelParams);
            detailText.setText(detailLabel);
            detailText.setTextColor(detailLabelFontColor);
            // Only the label is clickable, and only when the action flag is on; the listener
            // captures the action stored at build time.
            if (isDetailActionEnabled)
            {
                setActionClickListener(detailText, detailAction);
            }
            titleAndDetailContainer.addView(detailText);
        }
    }

    private void setActionClickListener(View view, CarouselElementContract.CarouselDetailAction detailAction)
    {
        view.setOnClickListener(clickedView -> {
            ArrayList<String> actionArray = new ArrayList<>();
            actionArray.add("prirero://runscript?{\"path\":\"" + detailAction.getActionPath() + "\",\"params\":" +
                    detailAction.getActionParams() + "}");
            FunctionDispatcher.dispatchTargets(actionArray);
        });
    }

    public void addPagerContainerEventually()
    {
        Context context = parent.getContext();
        if (isPagerContainerEnabled)
        {
            PagerContainer pagerContainerWrapper = new PagerContainer(context);
            pagerContainerWrapper.setId(R.id.cb_carousel_pager_container);
            RelativeLayout.LayoutParams pagerWrapParams;
            // A fixed childHeight sets the wrapper's height in dp; otherwise the wrapper wraps its
            // content and the pager inside measures its own content height.
            if (childHeight > 0)
            {
                pagerWrapParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DisplayUnits.dpToPx(childHeight));
            }
            else
            {
                pagerWrapParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            pagerWrapParams.addRule(RelativeLayout.BELOW, R.id.cb_carousel_title_detail_container);
            pagerWrapParams.setMargins(DisplayUnits.dpToPx(PAGER_LEFT_MARGIN_DP),
                    DisplayUnits.dpToPx(PAGER_TOP_MARGIN_DP),
                    DisplayUnits.dpToPx(PAGER_RIGHT_MARGIN_DP),
                    DisplayUnits.dpToPx(PAGER_BOTTOM_MARGIN_DP));
            pagerContainerWrapper.setLayoutParams(pagerWrapParams);
            pagerContainerWrapper.setClipToPadding(false);
            pagerContainerWrapper.setPadding(DisplayUnits.dpToPx(PAGER_LEFT_PADDING_DP),
                    DisplayUnits.dpToPx(PAGER_TOP_PADDING_DP),
                    DisplayUnits.dpToPx(PAGER_RIGHT_PADDING_DP),
                    DisplayUnits.dpToPx(PAGER_BOTTOM_PADDING_DP));

            // Initialise view pager
            WrapContentHeightViewPager carouselViewPager = new WrapContentHeightViewPager(context);
            FrameLayout.LayoutParams viewPagerParams;
            // This branch must match the wrapper's height mode: a fixed-height wrapper gets a
            // pager that fills it with wrap-content measuring turned off, and a wrapping wrapper
            // gets a pager that measures its pages.
            if (childHeight > 0)
            {
                carouselViewPager.disableHeightWrapContent();
                viewPagerParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            else
            {
                carouselViewPager.enableHeightWrapContent();
                viewPagerParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            carouselViewPager.setId(R.id.cb_carousel_view_pager);
            viewPagerParams.setMargins(DisplayUnits.dpToPx(CARD_PAGE_MARGIN_LEFT_DP),
                    DisplayUnits.dpToPx(CARD_PAGE_MARGIN_TOP_DP),
                    DisplayUnits.dpToPx(CARD_PAGE_MARGIN_RIGHT_DP),
                    DisplayUnits.dpToPx(CARD_PAGE_MARGIN_BOTTOM_DP));
            carouselViewPager.setLayoutParams(viewPagerParams);
            // The wrapper is given the pager through setViewPager and also receives it as its
            // child view.
            pagerContainerWrapper.setViewPager(carouselViewPager);
            pagerContainerWrapper.addView(carouselViewPager);
            mainContainer.addView(pagerContainerWrapper);
        }
    }

    public void setAdapterEventually()
    {
        // Returns null when the pager step was skipped, so the adapter is attached only when the
        // pager exists.
        ViewPager carouselViewPager = mainContainer.findViewById(R.id.cb_carousel_view_pager);
        if (isPagerContainerEnabled && carouselViewPager != null)
        {
            // Block creators are built first because the adapter takes the filled list in its
            // constructor.
            initBlockCreators();
            carouselElementPagerAdapter = new CarouselElementPagerAdapter(blockCreators);
            carouselElementPagerAdapter.setCardWeight(childWeight);
            carouselElementPagerAdapter.setCardHeight(childHeight);
            carouselViewPager.setAdapter(carouselElementPagerAdapter);
            // Keep every page in memory
            carouselViewPager.setOffscreenPageLimit(carouselElementPagerAdapter.getCount());
            carouselViewPager.setPageMargin(DisplayUnits.dpToPx(PAGE_MARGIN_DP));
            // Turning off child clipping lets neighbouring pages and the page margin show outside
            // each page's bounds.
            carouselViewPager.setClipChildren(false);
        }
    }

    public void initBlockCreators()
    {
        // Clearing first keeps a repeated call from appending a second set of creators.
        blockCreators.clear();
        // getView is re-entered here; during the first build mainContainer is already set, so the
        // call only returns the container, whose context is used.
        LayoutInflater layoutInflater = LayoutInflater.from(getView().getContext());
        for (CardBlockInfo cardBlockInfo : cardBlockInfos)
        {
            // Each block gets its own inflated block_card root, inflated with no parent, so
            // nothing is attached yet.
            ViewGroup blockParent = (ViewGroup) layoutInflater.inflate(R.layout.block_card, null);
            // Each entry gets a fresh creator with a generated view id, so blocks never share ids;
            // creators are kept in list order, which becomes the page order.
            CardBlockCreator cardBlockCreator = (CardBlockCreator)cardBlockInfo.getNewBlockCreator()
                    .createNewBlockView(blockParent, View.generateViewId())
                    .withUpdatedBlockInfo(cardBlockInfo);
            blockCreators.add(cardBlockCreator);
        }
    }

    /**
     * These contract setters only store a value and never rebuild the view, so they take effect
     * only before the first getView.
     */
    @Override
    public void disableTitle()
    {
        isTitleEnabled = false;
    }

    @Override
    public void enableTitle()
    {
        isTitleEnabled = true;
    }

    @Override
    public void enablePagerContainer()
    {
        isPagerContainerEnabled = true;
    }

    @Override
    public void disablePagerContainer()
    {
        isPagerContainerEnabled = false;
    }

    @Override
    public void setChildWeight(double childWeight)
    {
        this.childWeight = childWeight;
    }

    @Override
    public void setChildHeight(int childHeight)
    {
        this.childHeight = childHeight;
    }

    @Override
    public void enableDetail()
    {
        isDetailEnabled = true;
    }

    @Override
    public void disableDetail()
    {
        isDetailEnabled = false;
    }

    @Override
    public void setDetailLabel(String detailLabel)
    {
        this.detailLabel = detailLabel;
    }

    @Override
    public void setDetailLabelColor(int detailLabelColor)
    {
        this.detailLabelFontColor = detailLabelColor;
    }

    @Override
    public void setDetailLabelFontSize(int detailLabelFontSize)
    {
        this.detailLabelFontSize = detailLabelFontSize;
    }

    @Override
    public void setDetailLabelFontStyle(TextElementStyleType detailLabelFontStyle)
    {
        this.detailLabelFontStyle = detailLabelFontStyle;
    }

    @Override
    public void enableDetailAction()
    {
        isDetailActionEnabled = true;
    }

    @Override
    public void disableDetailAction()
    {
        isDetailActionEnabled = false;
    }

    @Override
    public void setDetailAction(CarouselElementContract.CarouselDetailAction carouselDetailAction)
    {
        this.detailAction = carouselDetailAction;
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public void setTitleColor(int titleColor)
    {
        titleFontColor = titleColor;
    }

    @Override
    public void setTitleFontSize(int titleFontSize)
    {
        this.titleFontSize = titleFontSize;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType titleFontStyle)
    {
        this.titleFontStyle = titleFontStyle;
    }

    @Override
    public void setChilds(List<CardBlockInfo> cardBlockInfos)
    {
        // Stores the list reference itself, so edits to that list made before the first build
        // change which pages get built.
        this.cardBlockInfos = cardBlockInfos;
    }

    @Override
    public void setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin margin)
    {
        // Required before the first getView; setContainerMarginEventually reads it without a null
        // check.
        cardElementMargin = margin;
    }
}
