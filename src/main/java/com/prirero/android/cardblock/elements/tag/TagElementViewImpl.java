/*
 * Builds a card element that shows an optional bold title above a horizontally scrolling row of
 * tag chips, one chip per tag model. The flags, title and tag list that getView reads are stored
 * only through the view-interface methods (enableTitle, setList, enableSelectable and the rest),
 * and setupView hands the config to the presenter created in the constructor. The first getView
 * call builds the whole view tree once, and later calls return the same container. A click on a
 * chip whose tag has an action dispatches a runscript URI. It can move the single selection to
 * that tag, and then it repaints every chip from its model. tagsMap pairs each tag model with its
 * chip so that this repaint can walk both together.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.helpers.ThemeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import o.DisplayUnits;
import o.FunctionDispatcher;

public class TagElementViewImpl extends CardElementImpl<TagElementConfig> implements TagElementContract.TagElementView {
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 8;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 0;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 0;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 8;
    private static final int HORIZONTAL_SCROLL_LEFT_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_TOP_MARGIN_DP = 8;
    private static final int HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_RIGHT_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP = 0;
    private static final int HORIZONTAL_LIST_LEFT_PADDING = 0;
    private static final int HORIZONTAL_LIST_TOP_PADDING = 0;
    private static final int HORIZONTAL_LIST_RIGHT_PADDING = 0;
    private static final int HORIZONTAL_LIST_BOTTOM_PADDING = 0;
    private static final int TAGS_LIST_HORIZONTAL_PADDING = 4;
    public static final String DEFAULT_TITLE_COLOR = "#808080";
    private static final String DEFAULT_TAG_BACKGROUND_COLOR = "#f4511e";
    private static final String DEFAULT_TAG_STROKE_COLOR = "#f4511e";
    private static final String TRANSPARENT_COLOR = "#00000000";
    private TagElementPresenterImpl tagElementPresenter;
    private RelativeLayout mainContainer;
    private HorizontalScrollView horizontalScrollView;
    private String title;
    private CardElementMargin cardElementMargin;
    private boolean isTitleEnabled;
    private boolean isListEnabled;
    private boolean isSelectable;
    private List<TagElementImpl> tagElements;
    private ThemeHelper themeHelper;
    /**
     * Insertion order follows tagElements, so chips are added and repainted in list order. A tag
     * equal to an earlier key replaces that key's chip instead of adding a second one.
     */
    private LinkedHashMap<TagElementImpl, TagView> tagsMap = new LinkedHashMap<>();

    public TagElementViewImpl() {
        themeHelper = ThemeHelper.getInstance();
        tagElementPresenter = new TagElementPresenterImpl(this);
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.TAG;
    }

    @Override
    public void setupView(View parent) {
        setParent(parent);
        // The parent must be set before getView, because every builder below takes its Context
        // from parent.getContext().
        tagElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }

    @Override
    public View getView() {
        // A repeated call detaches the container from its old parent. Android refuses to add a
        // view that already has a parent, so this lets the caller add it again.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // initContainer must run first because the later steps use mainContainer and
            // horizontalScrollView. setMargin must already have been called, since
            // setContainerMarginEventually reads cardElementMargin without a null check.
            initContainer();
            setContainerMarginEventually();
            addTitleEventually();
            addElementsEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup)mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_tag_list_main_layout);

        horizontalScrollView = new HorizontalScrollView(context);
        RelativeLayout.LayoutParams horizontalScrollViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // This refers to the title's id. If the title is disabled,
        // updateHorizontalScrollViewMargin replaces these params, which drops this rule and the
        // 8dp top margin.
        horizontalScrollViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.cb_tag_list_title);

        horizontalScrollViewLayoutParams.setMargins(
                DisplayUnits.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP),
                DisplayUnits.dpToPx(HORIZONTAL_SCROLL_TOP_MARGIN_DP),
                DisplayUnits.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP),
                DisplayUnits.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP)
        );

        horizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalScrollView.setFocusable(true);
        horizontalScrollView.setFocusableInTouchMode(true);

        mainContainer.addView(horizontalScrollView);
    }

    /**
     * The card margins given to setMargin are in dp and are converted to pixels here.
     */
    public void setContainerMarginEventually() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(DisplayUnits.dpToPx(cardElementMargin.getLeftMargin()),
                DisplayUnits.dpToPx(cardElementMargin.getTopMargin()),
                DisplayUnits.dpToPx(cardElementMargin.getRightMargin()),
                DisplayUnits.dpToPx(cardElementMargin.getBottomMargin()));

        mainContainer.setLayoutParams(layoutParams);
    }


    public void addTitleEventually() {
        // The title is added after the scroll view. This works because RelativeLayout places
        // children by their rules and ids, not by the order they were added.
        if (isTitleEnabled) {
            TextView titleTextView = initTitle();
            mainContainer.addView(titleTextView);
        } else {
            updateHorizontalScrollViewMargin();
        }
    }

    private void updateHorizontalScrollViewMargin() {
        // These fresh params hold no BELOW rule, and all four margins are zero, so the row sits at
        // the top of the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(
                DisplayUnits.dpToPx(0),
                DisplayUnits.dpToPx(0),
                DisplayUnits.dpToPx(0),
                DisplayUnits.dpToPx(0)
        );

        horizontalScrollView.setLayoutParams(layoutParams);
    }

    private TextView initTitle() {
        Context context = parent.getContext();

        TextView titleTextView = new TextView(context);
        titleTextView.setId(R.id.cb_tag_list_title);

        titleTextView.setText(title);

        // The title always uses the fixed default colour, whatever the config holds.
        titleTextView.setTextColor(themeHelper.parseColorOrNull(DEFAULT_TITLE_COLOR));
        titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        layoutParams.setMargins(
                DisplayUnits.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP),
                DisplayUnits.dpToPx(TITLE_TEXT_TOP_MARGIN_DP),
                DisplayUnits.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP),
                DisplayUnits.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP)
        );

        titleTextView.setLayoutParams(layoutParams);

        return titleTextView;
    }

    public void addElementsEventually() {
        // When the list is disabled, the scroll view stays empty and tagsMap is never filled, so
        // later clicks and repaints have nothing to act on.
        if (isListEnabled) {
            LinearLayout tagLayout = initList();
            horizontalScrollView.addView(tagLayout);
        }
    }

    private LinearLayout initList() {
        Context context = parent.getContext();

        LinearLayout tagLayout = new LinearLayout(context);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        );

        tagLayout.setPadding(
                DisplayUnits.dpToPx(HORIZONTAL_LIST_LEFT_PADDING),
                DisplayUnits.dpToPx(HORIZONTAL_LIST_TOP_PADDING),
                DisplayUnits.dpToPx(HORIZONTAL_LIST_RIGHT_PADDING),
                DisplayUnits.dpToPx(HORIZONTAL_LIST_BOTTOM_PADDING)
        );

        // This fills tagsMap before the loop below reads it. A 4dp spacer is placed before the
        // chips and another after them. With each chip's 8dp right margin, the first chip starts
        // 4dp in and the last ends 12dp (8 + 4) from the row's end. An empty tag list yields only
        // the two spacers.
        initTagsMap();
        View startPaddingView = new View(context);
        LinearLayout.LayoutParams startPaddingLayoutParams = new LinearLayout.LayoutParams(DisplayUnits.dpToPx(TAGS_LIST_HORIZONTAL_PADDING), ViewGroup.LayoutParams.MATCH_PARENT);
        startPaddingView.setLayoutParams(startPaddingLayoutParams);
        tagLayout.addView(startPaddingView);

        for (TagView tagView : tagsMap.values()) {
            tagLayout.addView(tagView);
        }

        View endPaddingView = new View(context);
        LinearLayout.LayoutParams endPaddingLayoutParams = new LinearLayout.LayoutParams(DisplayUnits.dpToPx(TAGS_LIST_HORIZONTAL_PADDING), ViewGroup.LayoutParams.MATCH_PARENT);
        endPaddingView.setLayoutParams(endPaddingLayoutParams);
        tagLayout.addView(endPaddingView);

        return tagLayout;
    }

    private void initTagsMap() {
        Context context = parent.getContext();

        // tagElements must have been given through setList before the list is built, or this loop
        // has nothing to iterate.
        for (TagElementImpl tagElement : tagElements) {
            // init tag view
            TagView tagView = new TagView(context);
            tagView.setText(tagElement.getLabel());

            // set tag colors
            setTagBackgroundAndStrokeColor(tagView, tagElement);

            // set tag action
            setTagAction(tagView, tagElement);

            // add tag view to map
            tagsMap.put(tagElement, tagView);
        }
    }

    /**
     * A selected tag gets a filled chip: its fill and its stroke both take the tag's
     * backgroundColor. A null or empty backgroundColor uses the defaults, and otherwise parseColor
     * is given the default as its second argument. An unselected tag gets a transparent fill with
     * only the stroke in that colour. For example, a tag with backgroundColor "#2196f3" shows
     * solid in that colour when selected and as an outline in that colour otherwise. The text
     * colour switches between the tag's selected and default text colours.
     */
    private void setTagBackgroundAndStrokeColor(TagView tagView,  TagElementImpl tagElement) {
        String tagBackgroundColor = tagElement.getBackgroundColor();

        if (tagElement.isSelected()) {
            tagView.setTextColor(themeHelper.parseColorOrNull(tagElement.getTextSelectedColor()));
            if (tagBackgroundColor == null || tagBackgroundColor.isEmpty()) {
                tagView.setTagBackgroundColor(themeHelper.parseColorOrNull(DEFAULT_TAG_BACKGROUND_COLOR));
                tagView.setTagStrokeColor(themeHelper.parseColorOrNull(DEFAULT_TAG_STROKE_COLOR));
            } else {
                tagView.setTagBackgroundColor(themeHelper.parseColor(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_BACKGROUND_COLOR)));
                tagView.setTagStrokeColor(themeHelper.parseColor(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            }
        } else {
            tagView.setTextColor(themeHelper.parseColorOrNull(tagElement.getTextDefaultColor()));
            tagView.setTagBackgroundColor(themeHelper.parseColorOrNull(TRANSPARENT_COLOR));
            if (tagBackgroundColor == null || tagBackgroundColor.isEmpty()) {
                tagView.setTagStrokeColor(themeHelper.parseColorOrNull(DEFAULT_TAG_STROKE_COLOR));
            } else {
                tagView.setTagStrokeColor(themeHelper.parseColor(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            }
        }
    }

    private void setTagAction(TagView tagView, TagElementImpl tagElement) {
        ActionElementImpl actionElement = tagElement.getAction();

        // Tags without an action get no listener, so tapping them neither runs a script nor
        // changes the selection.
        if (actionElement != null) {
            setActionClickListener(tagView, tagElement, actionElement);
        }
    }

    public void setActionClickListener(TagView tagView, TagElementImpl tagElement, ActionElementImpl actionElement) {
        // The order matters here. The selection is changed before the repaint so that every chip
        // reflects the new state. The repaint covers all chips because the previously selected one
        // must also turn back to an outline.
        tagView.setOnClickListener(view -> {
            //  run script
            runScript(actionElement);

            //  update selectable status
            changeSelectableStatus(tagElement);

            //  update tag background color
            updateTagsBackgroundColor();
        });
    }

    private void runScript(ActionElementImpl actionElement) {
        List<String> list = new ArrayList<>();
        String prireroScript = "prirero://runscript?{\"path\":\"" + actionElement.getActionPath() + "\",\"params\":" + actionElement.getActionParams() + "}";
        list.add(prireroScript);
        FunctionDispatcher.dispatchTargets(list);
    }

    private void changeSelectableStatus(TagElementImpl tagElement) {
        // This is single selection: every tag is cleared and then the clicked one is set. When
        // selection is disabled, no state changes, and the repaint redraws the same colours.
        if (isSelectable) {
            for (TagElementImpl tag: tagElements) {
                tag.selected(false);
            }

            tagElement.selected(true);
        }
    }

    private void updateTagsBackgroundColor() {
        // Each key maps to the chip built for it in initTagsMap, so get never misses here.
        for (TagElementImpl tag: tagsMap.keySet()) {
            setTagBackgroundAndStrokeColor(tagsMap.get(tag), tag);
        }
    }

    @Override
    public void enableTitle() {
        isTitleEnabled = true;
    }

    @Override
    public void disableTitle() {
        isTitleEnabled = false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void enableList() {
        isListEnabled = true;
    }

    @Override
    public void disableList() {
        isListEnabled = false;
    }

    @Override
    public void setList(List<TagElementImpl> tagElements) {
        this.tagElements = tagElements;
    }

    @Override
    public void enableSelectable() {
        this.isSelectable = true;
    }

    @Override
    public void disableSelectable() {
        this.isSelectable = false;
    }

    @Override
    public void setBackgroundColor(int color) {
    }
}
