/*
 * Builds an Android view for a card element that shows an optional image, title, side title and
 * subtitle inside one RelativeLayout. The constructor binds a presenter to this view, and
 * setupView stores the parent view and passes the element config to that presenter. The setters in
 * the lower region only store values in fields. getView reads those fields once to build the
 * layout, so setupView and the setters must run before the first getView call. Later getView calls
 * return the same container after detaching it from its old parent.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.Injection;
import com.prirero.android.helpers.ThemeHelper;
import core.LetterAvatars;
import o.DisplayUnits;
import o.FunctionDispatcher;
import o.ImageLoader;

import org.json.JSONException;

/**
 * View for CardElementType.MEDIATEXT elements. Its state is the model region below, which the
 * setters write and which the builder methods read only while getView first constructs the
 * container.
 */
public class MediaTextElementViewImpl extends CardElementImpl<MediaTextElementConfig> implements MediaTextElementContract.MediaTextView {

    /**
     * Text margins are in dp and are converted with DisplayUnits.dpToPx when the layout is built;
     * both the title and the subtitle use this set of four.
     */
    private static final int TEXT_TOP_MARGIN_DP = 0;
    private static final int TEXT_BOTTOM_MARGIN_DP = 0;
    private static final int TEXT_LEFT_MARGIN_DP = 0;
    private static final int TEXT_RIGHT_MARGIN_DP = 0;

    private static final int LEFT_IMAGE_TOP_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_BOTTOM_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_LEFT_MARGIN_DP = 0;
    /**
     * This is the only non-zero margin: an 8 dp gap on the image's right side. It separates the
     * image from the title and subtitle, which are placed RIGHT_OF it.
     */
    private static final int LEFT_IMAGE_RIGHT_MARGIN_DP = 8;

    private static final int SIDETEXT_TOP_MARGIN_DP = 0;
    private static final int SIDETEXT_BOTTOM_MARGIN_DP = 0;
    private static final int SIDETEXT_LEFT_MARGIN_DP = 0;
    private static final int SIDETEXT_RIGHT_MARGIN_DP = 0;

    /**
     * Zero means no line limit, and initTitle/initSubtitle skip setMaxLines when they see it.
     * Because int fields start at 0, a max-lines value that is never set also means unlimited.
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    private static final int SUBTITLE_TEXT_MAX_LINES_UNLIMITED = 0;

    //region Model
    /**
     * text title
     */
    private String title;
    /**
     * Passed to TextView.setTextSize(float), which reads the number as scaled pixels (sp).
     */
    private int titleFontSize;
    /**
     * Colors are packed ARGB ints handed straight to setTextColor or setBackgroundColor.
     */
    private int titleColor;
    private int titleMaxNumOfLines;
    /**
     * right side title
     */
    private String sideTitle;
    private int sideTitleFontSize;
    private int sideTitleColor;
    /**
     * subtitle
     */
    private String subTitle;
    private int subTitleFontSize;
    private int subTitleColor;
    private String imageSrc;
    private int backgroundColor;

    /**
     * All flags start false, so a part appears only if its enable method ran before getView built
     * the container.
     */
    private boolean isImageEnabled;
    private boolean isTitleEnabled;
    private boolean isSubtitleEnabled;
    private boolean isSideTitleEnabled;
    private boolean isSideTitleActionEnabled;

    /**
     * Image size is in dp and becomes the pixel width and height of the image's RelativeLayout
     * params in initImage.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Any value of 0 or more is passed to the cropped loader. A negative radius loads nothing on
     * the non-circle path.
     */
    private int imageCornerRadius;

    /**
     * These defaults apply when the setters are never called. Note that the default position for
     * the side title is RIGHT.
     */
    private CardElementShape imageShape = CardElementShape.SQUARE;
    private CardElementPosition imagePosition = CardElementPosition.LEFT;

    private MediaTextElementContract.MediaTextSideTitleAction sideTitleAction;
    private CardElementPosition sideTitlePosition = CardElementPosition.RIGHT;


    /**
     * Must be set before getView, because setContainerMarginEventually reads all four margins from
     * it without a null check.
     */
    private CardElementMargin cardElementMargin;
    /**
     * There is no default for these style fields, so each must be set before getView; the switch
     * statements in the init methods read them directly.
     */
    private TextElementStyleType titleStyleType;
    private TextElementStyleType sideTitleStyleType;
    private TextElementStyleType subTitleStyleType;

    private int subTitleMaxNumOfLines;

    //endregion

    private RelativeLayout mainContainer;

    /**
     * Created in the constructor with this view, so the presenter can call the setters below when
     * setup runs.
     */
    private MediaTextElementPresenterImpl mediaTextPresenter;

    public MediaTextElementViewImpl() throws JSONException {
        mediaTextPresenter = new MediaTextElementPresenterImpl(this);
    }

    //region CardElementType cardImageElement implementation
    @Override
    public CardElementType getElementType() {
        return CardElementType.MEDIATEXT;
    }


    @Override
    public void setupView(View container) {
        // The parent is stored first because every builder takes its Context from
        // parent.getContext(). The presenter then receives the config from the base class.
        setParent(container);
        mediaTextPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {

        // An Android view can have only one parent, and adding a child that already has one throws
        // IllegalStateException. Reusing the container therefore requires detaching it first.
        // Fields changed after the first build are not reflected in the returned view.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // Children are added in the order image, side title, title, subtitle, which is also
            // their drawing order. The title and subtitle rules refer to the image and side-title
            // IDs.
            initContainer();
            setContainerMarginEventually();

            addImageEventually();
            addSideTitleEventually();
            addTitleEventually();
            addSubtitleEventually();
        }

        return mainContainer;
    }

    /**
     * The container has no parent on its first return, or when the caller has already removed it.
     */
    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {

        // The parent comes from setupView. Calling this before setupView leaves parent unset.
        Context mainContext = parent.getContext();
        mainContainer = new RelativeLayout(mainContext);
        mainContainer.setId(R.id.cb_media_text_main_layout);
        mainContainer.setBackgroundColor(backgroundColor);

    }

    public void setContainerMarginEventually() {
        // LinearLayout params are used, so the returned container is sized as full width and
        // content height inside a LinearLayout parent. Each margin is converted from dp to px
        // separately.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUnits.dpToPx(cardElementMargin.getLeftMargin()), DisplayUnits.dpToPx(cardElementMargin.getTopMargin()), DisplayUnits.dpToPx(cardElementMargin.getRightMargin()), DisplayUnits.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(params);
    }

    private void addImageEventually() {
        if (isImageEnabled) {
            ImageView imageView = initImage();
            mainContainer.addView(imageView);
        }
    }


    private ImageView initImage() {
        Context context = parent.getContext();

        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.cb_media_text_image);
        // Keeps the image's aspect ratio within the fixed dp bounds set by the layout params
        // below.
        imageView.setAdjustViewBounds(true);

        imageView.setCropToPadding(true);

        // TextUtils.isEmpty is true for both null and "". A "person" config with no image source
        // therefore counts as having no photo.
        boolean isPersonWithoutImage = Objects.equals(getCardElementConfig().getFpType(), "person") && TextUtils.isEmpty(imageSrc);

        // Non-circle images, other than a person without a photo, are loaded cropped, with rounded
        // corners when imageCornerRadius is above zero. The else-if below reads as (not the
        // placeholder path and not a person without a photo) or generated avatars disabled, since
        // && binds tighter than ||. With generated avatars off, the source is always loaded.
        if (imageShape != CardElementShape.CIRCLE && !isPersonWithoutImage) {
            // The cropped loader gets the radius and does not use a fallback image. With a radius
            // of 0 the image is cropped without rounding.
            if (imageCornerRadius >= 0) {
                ImageLoader.loadCroppedImageWithoutFallback(imageSrc, imageView, null, true, imageCornerRadius);
            }
        } else if (imageSrc != null && !imageSrc.contains("icon.nophoto/file.png") && !isPersonWithoutImage
                || !Injection.INSTANCE.eventRepository().getShouldShowUserInitials()) {
            // This branch is reached for circle shapes when a real source exists, and for any
            // source when initials are turned off.
            ImageLoader.loadPlainCircleImage(imageSrc, imageView);
        } else {
            // no photo: colored background derived from the title
            imageView.setBackground(ThemeHelper.ThemeHelperFactory.createColorDrawable(LetterAvatars.INSTANCE.colorForHash(title.hashCode())));
        }
        // Both sides come from the dp fields. The image has a fixed box, unlike the text views,
        // which wrap their content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUnits.dpToPx(imageWidth), DisplayUnits.dpToPx(imageHeight));

        // LEFT, UNKNOWN and any unlisted value align to the parent's left edge. CENTER adds no
        // horizontal rule, so RelativeLayout leaves the image at its default start position.
        switch (imagePosition) {
            case LEFT:
            default: {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            }
            case RIGHT: {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            }
            case CENTER: {
                break;
            }
            case UNKNOWN: {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            }
        }

        // The image is always pinned to the top, so a tall text column grows downward beside it.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP); // top
        params.setMargins(DisplayUnits.dpToPx(LEFT_IMAGE_LEFT_MARGIN_DP), (DisplayUnits.dpToPx(LEFT_IMAGE_TOP_MARGIN_DP)), DisplayUnits.dpToPx(LEFT_IMAGE_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(LEFT_IMAGE_BOTTOM_MARGIN_DP)); //left, top, right, bottom
        imageView.setLayoutParams(params);

        return imageView;
    }


    private void addSideTitleEventually() {
        if (isSideTitleEnabled) {
            TextView sideTitleView = initSideTitle();
            mainContainer.addView(sideTitleView);
        }
    }

    /**
     * Builds the side-title TextView. The title uses its ID as a LEFT_OF anchor, and so does the
     * subtitle when there is no title.
     */
    private TextView initSideTitle() {
        Context mainContext = parent.getContext();

        TextView sideTitleView = new TextView(mainContext);
        sideTitleView.setId(R.id.cb_media_text_sidetitle);
        sideTitleView.setText(sideTitle);
        sideTitleView.setTextColor(sideTitleColor);
        sideTitleView.setTextSize(sideTitleFontSize);


        RelativeLayout.LayoutParams sideTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same position mapping as the image. The field's own default is RIGHT, but the
        // switch's default branch falls into the LEFT case.
        switch (sideTitlePosition) {
            case LEFT:
            default: {
                sideTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            }
            case RIGHT: {
                sideTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            }
            case CENTER: {
                // center
                break;
            }
            case UNKNOWN: {
                sideTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            }
        }

        // NORMAL and any style not listed fall to the default branch and get a normal typeface.
        switch (sideTitleStyleType) {
            case BOLD: {
                sideTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            }
            case ITALIC: {
                sideTitleView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            }
            case BOLD_ITALIC: {
                sideTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            }
            default: {
                sideTitleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }


        sideTitleParams.setMargins(DisplayUnits.dpToPx(SIDETEXT_LEFT_MARGIN_DP), DisplayUnits.dpToPx(SIDETEXT_TOP_MARGIN_DP), DisplayUnits.dpToPx(SIDETEXT_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(SIDETEXT_BOTTOM_MARGIN_DP));
        sideTitleView.setLayoutParams(sideTitleParams);

        // The listener is attached only when the action is enabled. The lambda keeps the action
        // object held at build time and calls its getters on each click.
        if (isSideTitleActionEnabled) {
            setActionClickListener(sideTitleView, sideTitleAction);
        }

        return sideTitleView;
    }

    private void setActionClickListener(View view, MediaTextElementContract.MediaTextSideTitleAction mediaTextSideTitleAction) {
        view.setOnClickListener(v -> {
            String scriptParam = "prirero://runscript?" + "{" +
                    "\"path\":\"" + mediaTextSideTitleAction.getActionPath() + "\"," +
                    "\"params\":" + mediaTextSideTitleAction.getActionParams() + "}";

            List<String> scriptParamList = new ArrayList<>();
            scriptParamList.add(scriptParam);
            // The dispatcher takes a list, and this sends a list holding the single runscript
            // target per click.
            FunctionDispatcher.dispatchTargets(scriptParamList);
        });
    }


    private void addTitleEventually() {
        if (!isTitleEnabled) {
            return;
        }
        // Built only when enabled. The subtitle's BELOW rule depends on this view's ID being
        // present.
        TextView titleView = initTitle();
        mainContainer.addView(titleView);
    }

    private TextView initTitle() {
        Context mainContext = parent.getContext();

        TextView titleView = new TextView(mainContext);
        titleView.setId(R.id.cb_media_text_title);
        titleView.setText(title);
        titleView.setTextSize(titleFontSize);
        titleView.setTextColor(titleColor);
        // Any non-zero value limits the title's lines and ends the last line with an ellipsis. For
        // example, 2 shows at most two lines.
        if (titleMaxNumOfLines != TITLE_TEXT_MAX_LINES_UNLIMITED) {
            titleView.setMaxLines(titleMaxNumOfLines);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Unlike the side title and subtitle, the title's default branch is bold. That covers BOLD
        // and any style not listed.
        switch (titleStyleType) {
            case ITALIC: {
                titleView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            }
            case BOLD_ITALIC: {
                titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            }
            case NORMAL: {
                titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            }
            default: {
                titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
        }

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The title starts right of the image when there is one, otherwise at the parent's start
        // edge.
        if (isImageEnabled) {
            titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
        } else {
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        // Anchoring the title LEFT_OF the side title bounds its width, so long titles wrap before
        // the side title instead of overlapping it.
        if (isSideTitleEnabled) {
            titleParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);
        }

        titleParams.setMargins(DisplayUnits.dpToPx(TEXT_LEFT_MARGIN_DP), DisplayUnits.dpToPx(TEXT_TOP_MARGIN_DP), DisplayUnits.dpToPx(TEXT_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(TEXT_BOTTOM_MARGIN_DP));

        titleView.setLayoutParams(titleParams);
        return titleView;
    }

    private void addSubtitleEventually() {
        if (!isSubtitleEnabled) {
            return;
        }
        TextView subTitleView = initSubtitle();
        mainContainer.addView(subTitleView);
    }

    private TextView initSubtitle() {
        Context mainContext = parent.getContext();

        TextView subTitleView = new TextView(mainContext);
        subTitleView.setId(R.id.cb_media_text_subtitle);
        subTitleView.setText(subTitle);
        subTitleView.setTextColor(subTitleColor);
        subTitleView.setTextSize(subTitleFontSize);
        // Follows the same rule as the title. Zero leaves the line count unlimited, and any other
        // value limits lines with an end ellipsis.
        if (subTitleMaxNumOfLines != SUBTITLE_TEXT_MAX_LINES_UNLIMITED) {
            subTitleView.setMaxLines(subTitleMaxNumOfLines);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // NORMAL and any style not listed fall to the default branch and get a normal typeface.
        switch (subTitleStyleType) {
            case BOLD: {
                subTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            }
            case ITALIC: {
                subTitleView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            }
            case BOLD_ITALIC: {
                subTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            }
            default: {
                subTitleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }

        RelativeLayout.LayoutParams subTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Without an image, no horizontal rule is added here, so the subtitle sits at the parent's
        // left edge.
        if (isImageEnabled) {
            subTitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
        }

        // Below a title, the subtitle is not bounded by the side title and can extend under it.
        // Without a title, LEFT_OF keeps it clear of the side title, and with no vertical rule it
        // sits at the top.
        if (isTitleEnabled) {
            subTitleParams.addRule(RelativeLayout.BELOW, R.id.cb_media_text_title);
        } else {
            if (isSideTitleEnabled) {
                subTitleParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);
            }
        }

        subTitleParams.setMargins(DisplayUnits.dpToPx(TEXT_LEFT_MARGIN_DP), DisplayUnits.dpToPx(TEXT_TOP_MARGIN_DP), DisplayUnits.dpToPx(TEXT_RIGHT_MARGIN_DP), DisplayUnits.dpToPx(TEXT_BOTTOM_MARGIN_DP));

        subTitleView.setLayoutParams(subTitleParams);
        return subTitleView;
    }

    //endregion

    //region MediaText CardElementView implementation


    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Like every setter below, this only stores a value. It affects output only if called
        // before the first getView, since later calls reuse the container already built.
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        // This is read only by setContainerMarginEventually, which requires it to be non-null.
        this.cardElementMargin = cardElementMargin;
    }

    @Override
    public void enableImage() {
        // Toggling these changes whether initImage runs. It also changes the title and subtitle
        // rules that reference the image ID.
        isImageEnabled = true;
    }

    @Override
    public void disableImage() {
        isImageEnabled = false;
    }

    @Override
    public void setImageSrc(String imageSrc) {
        // This may be null or empty. initImage treats both as having no photo for "person"
        // configs.
        this.imageSrc = imageSrc;
    }

    @Override
    public void setImagePosition(CardElementPosition imagePosition) {
        this.imagePosition = imagePosition;
    }

    @Override
    public void setImageShape(CardElementShape imageShape) {
        this.imageShape = imageShape;
    }

    @Override
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public void setImageCornerRadius(int imageCornerRadius) {
        // A negative value causes nothing to load for non-circle images.
        this.imageCornerRadius = imageCornerRadius;
    }

    @Override
    public void enableTitle() {
        this.isTitleEnabled = true;
    }

    @Override
    public void disableTitle() {
        this.isTitleEnabled = false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType titleStyleType) {
        this.titleStyleType = titleStyleType;
    }

    @Override
    public void setTitleMaxNumOfLines(int titleMaxNumOfLines) {
        // Zero keeps the title unlimited. Any other value is passed to setMaxLines.
        this.titleMaxNumOfLines = titleMaxNumOfLines;
    }

    @Override
    public void setSideTitle(String sideTitle) {
        this.sideTitle = sideTitle;
    }

    @Override
    public void setSideTitleFontStyle(TextElementStyleType sideTitleStyleType) {
        this.sideTitleStyleType = sideTitleStyleType;
    }

    @Override
    public void enableSideTitle() {
        // The side title must be enabled for the title and subtitle to get their LEFT_OF anchor to
        // it.
        this.isSideTitleEnabled = true;
    }

    @Override
    public void disableSideTitle() {
        this.isSideTitleEnabled = false;
    }

    @Override
    public void setSideTitleColor(int sideTitleColor) {
        this.sideTitleColor = sideTitleColor;
    }

    @Override
    public void setSideTitleFontSize(int sideTitleFontSize) {
        this.sideTitleFontSize = sideTitleFontSize;
    }

    @Override
    public void setSideTitlePosition(CardElementPosition sideTitlePosition) {
        this.sideTitlePosition = sideTitlePosition;
    }

    @Override
    public void enableSideTitleAction() {
        // This only matters when the side title itself is enabled, since the listener is attached
        // inside initSideTitle.
        this.isSideTitleActionEnabled = true;
    }

    @Override
    public void disableSideTitleAction() {
        this.isSideTitleActionEnabled = false;
    }

    @Override
    public void setSideTitleAction(MediaTextElementContract.MediaTextSideTitleAction sideTitleAction) {
        // This must be non-null if the action is enabled, because the click handler calls its
        // getters directly.
        this.sideTitleAction = sideTitleAction;
    }

    @Override
    public void enableSubtitle() {
        this.isSubtitleEnabled = true;
    }

    @Override
    public void disableSubtitle() {
        this.isSubtitleEnabled = false;
    }

    @Override
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    @Override
    public void setSubTitleFontSize(int subTitleFontSize) {
        this.subTitleFontSize = subTitleFontSize;
    }

    @Override
    public void setSubTitleFontStyle(TextElementStyleType subTitleStyleType) {
        this.subTitleStyleType = subTitleStyleType;
    }

    @Override
    public void setSubTitleMaxNumOfLines(int subTitleMaxNumOfLines) {
        // Zero keeps the subtitle unlimited. Any other value is passed to setMaxLines with an end
        // ellipsis.
        this.subTitleMaxNumOfLines = subTitleMaxNumOfLines;
    }

    //endregion
}
