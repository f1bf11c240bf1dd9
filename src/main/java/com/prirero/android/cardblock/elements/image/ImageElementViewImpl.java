/*
 * Builds an Android card element that shows an image, with an optional text strip laid over its
 * bottom edge. setupView stores the parent view and hands the element config to a presenter that
 * was built around this view. The setters and enable/disable methods fill the fields that getView
 * reads. The first getView call builds a FrameLayout holding the image and then the text strip,
 * and later calls return that same container after detaching it from its old parent. Because of
 * this, values set after the first build do not change what is shown.
 */
package com.prirero.android.cardblock.elements.image;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import common.BitmapUtils;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import o.DisplayUnits;
import o.ImageLoader;

public class ImageElementViewImpl extends CardElementImpl<ImageElementConfig> implements ImageElementContract.ImageElementView {
    /**
     * Margins around the overlay texts, in dp; each is converted with DisplayUnits.dpToPx when the
     * views are built.
     */
    private static final int SUBTITLE_TEXT_BOTTOM_MARGIN_DP = 8;
    private static final int SUBTITLE_TEXT_LEFT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_TOP_MARGIN_DP = 4;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 4;
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 16;
    /**
     * A title line limit equal to this value leaves the title without a line cap or ellipsis.
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 8;

    // UI Components
    private FrameLayout mainContainer;
    private LinearLayout imageLayoutPlaceHolder;

    // Image
    private boolean isImageEnabled;
    private String imageSrc;
    /**
     * Image sizes and corner radius are in dp. When imageMaxWidth is above 0, it replaces
     * imageWidth and switches the scale mode.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageMaxWidth;
    private int imageCornerRadius;

    // Overlay text
    private boolean isOverlayTitleEnabled;
    /**
     * Starts as an empty string so the isEmpty check in addOverlayTextEventually has a value even
     * if no title was ever set.
     */
    private String overlayTitle = "";
    private int titleFontSize;
    /**
     * Must be non-null when the title is enabled, because a switch on a null enum throws a
     * NullPointerException.
     */
    private TextElementStyleType titleFontStyle;
    private int titleFontColor;
    private boolean isOverlaySubtitleEnabled;
    private String overlaySubtitle = "";
    private int subtitleFontSize;
    private TextElementStyleType subtitleFontStyle;
    private int subtitleFontColor;
    /**
     * A full color int, so its alpha byte controls how much of the image shows through the text
     * strip.
     */
    private int overlayColorAndOpacity;
    private int maxNumOfLines;

    // Others
    private int backgroundColor;
    /**
     * Must be set before the first getView, because setContainerMarginEventually reads its four
     * sides without a null check.
     */
    private CardElementMargin cardElementMargin;

    // Presenter
    private ImageElementContract.ImageElementPresenter imageElementPresenter;

    /**
     * The presenter gets this view so that, during setup, it can drive the setters below.
     */
    public ImageElementViewImpl() {
        imageElementPresenter = new ImageElementPresenterImpl(this);
    }

    /**
     * Builds the view tree only once. On later calls it only detaches the existing container, so
     * it can be added to a new parent without the "already has a parent" failure from
     * ViewGroup.addView. The image is added before the text strip so the strip draws on top.
     */
    @Override public View getView() {
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            setContainerMarginEventually();
            addImageEventually();
            addOverlayTextEventually();
        }

        return mainContainer;
    }

    /**
     * The parent is cast to ViewGroup because only a ViewGroup can remove a child view.
     */
    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * Reads the inherited parent field, so setupView must run first or getContext() fails on null.
     */
    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new FrameLayout(context);
        mainContainer.setId(R.id.cb_image_main_layout);
        mainContainer.setBackgroundColor(backgroundColor);
    }

    public void setContainerMarginEventually() {
        // Uses LinearLayout params, so the margins take effect when the container sits in a
        // LinearLayout. The FrameLayout MATCH_PARENT and WRAP_CONTENT constants are the same
        // values inherited from ViewGroup.LayoutParams.
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.setMargins(DisplayUnits.dpToPx(cardElementMargin.getLeftMargin()),
                                     DisplayUnits.dpToPx(cardElementMargin.getTopMargin()),
                                     DisplayUnits.dpToPx(cardElementMargin.getRightMargin()),
                                     DisplayUnits.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(imageLayoutParams);
    }

    private void addImageEventually() {
        // When the image is disabled, the frame holds at most the text strip.
        if (isImageEnabled) {
            ImageView image = initImage();
            mainContainer.addView(image);
        }
    }

    private ImageView initImage() {
        final Context context = parent.getContext();

        final ImageView imageView = new ImageView(context);
        imageView.setId(R.id.cb_image_image);
        imageView.setAdjustViewBounds(true);
        imageView.setCropToPadding(true);
        FrameLayout.LayoutParams imageLayoutParams;
        // For example, with imageMaxWidth 200 and imageHeight 150, the box is 200×150 dp and
        // FIT_CENTER shows the whole picture inside it. With imageMaxWidth 0, the box is
        // imageWidth×imageHeight and CENTER_CROP fills it, cutting off whatever overflows.
        if (imageMaxWidth > 0) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageLayoutParams = new FrameLayout.LayoutParams(DisplayUnits.dpToPx(imageMaxWidth), DisplayUnits.dpToPx(imageHeight));
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLayoutParams = new FrameLayout.LayoutParams(DisplayUnits.dpToPx(imageWidth), DisplayUnits.dpToPx(imageHeight));
        }
        // Centers the image box inside the frame when the frame is wider than the box.
        imageLayoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLayoutParams);

        // The callback acts only when a corner radius is set. With a radius of 0 or less it does
        // nothing, so the image view keeps whatever the loader gave it.
        ImageLoader.loadImageWithCallback(imageSrc, imageView, new ImageLoader.ImageCallback() {
            @Override
            public void onLoadingComplete(Drawable image) {
                if (imageCornerRadius > 0) {
                    // The loaded drawable is turned into a bitmap and wrapped in a rounded
                    // drawable, with the radius converted from dp to pixels. It then replaces the
                    // image view's current drawable.
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), BitmapUtils.drawableToBitmap(image));
                    roundedDrawable.setCornerRadius(DisplayUnits.dpToPx(imageCornerRadius));
                    imageView.setImageDrawable(roundedDrawable);
                }
            }
        });

        return imageView;
    }

    private void addOverlayTextEventually() {
        // The strip is added when either text is non-empty, whatever the enable flags say. Each
        // TextView inside it still depends on its own flag, so the strip can end up as a bare
        // colored band.
        if (!overlayTitle.isEmpty() || !overlaySubtitle.isEmpty()) {
            LinearLayout textLayout = initTextLayout();
            mainContainer.addView(textLayout);
        }
    }

    private LinearLayout initTextLayout() {
        Context context = parent.getContext();

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setId(R.id.cb_image_text_layout);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // BOTTOM gravity pins the strip to the bottom of the frame, over the lower part of the
        // image.
        textLayoutParams.gravity = Gravity.BOTTOM;
        textLayout.setLayoutParams(textLayoutParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setBackgroundColor(overlayColorAndOpacity);

        if (isOverlayTitleEnabled) {
            TextView titleText = new TextView(context);
            titleText.setId(R.id.cb_image_title_text);
            titleText.setText(overlayTitle);
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setTextColor(titleFontColor);
            titleText.setTextSize(titleFontSize);
            // For example, a limit of 2 caps the title at two lines and ends overflow with an
            // ellipsis, while 0 leaves it uncapped.
            if (maxNumOfLines != TITLE_TEXT_MAX_LINES_UNLIMITED) {
                titleText.setMaxLines(maxNumOfLines);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
            }
            // BOLD, ITALIC and BOLD_ITALIC map to the matching Typeface constant; any other style
            // gets the normal typeface.
            switch (titleFontStyle) {
                case BOLD:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }
            // The width wraps the text, and the height matches the vertical strip, which itself
            // wraps its content.
            LinearLayout.LayoutParams titleTextLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The title gets 16 dp on the left and right, 8 dp above and 4 dp below.
            titleTextLayoutParams.setMargins(DisplayUnits.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP),
                                             DisplayUnits.dpToPx(TITLE_TEXT_TOP_MARGIN_DP),
                                             DisplayUnits.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP),
                                             DisplayUnits.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP));
            titleText.setLayoutParams(titleTextLayoutParams);
            textLayout.addView(titleText);
        }

        if (isOverlaySubtitleEnabled) {
            TextView subTitleText = new TextView(context);
            subTitleText.setId(R.id.cb_image_subtitle_text);
            subTitleText.setText(overlaySubtitle);
            subTitleText.setGravity(Gravity.CENTER_VERTICAL);
            subTitleText.setTextColor(subtitleFontColor);
            subTitleText.setTextSize(subtitleFontSize);
            subTitleText.setEllipsize(TextUtils.TruncateAt.END);
            // Uses the same style mapping as the title, with the same non-null requirement.
            switch (subtitleFontStyle) {
                case BOLD:
                    subTitleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    subTitleText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    subTitleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    subTitleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }
            LinearLayout.LayoutParams subtitleTextLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The 4 dp top margin here plus the title's 4 dp bottom margin gives an 8 dp gap
            // between the two texts, because LinearLayout adds the margins rather than collapsing
            // them. The 8 dp bottom margin matches the title's 8 dp top, so the text sits evenly
            // inside the strip.
            subtitleTextLayoutParams.setMargins(DisplayUnits.dpToPx(SUBTITLE_TEXT_LEFT_MARGIN_DP),
                                                DisplayUnits.dpToPx(SUBTITLE_TEXT_TOP_MARGIN_DP),
                                                DisplayUnits.dpToPx(SUBTITLE_TEXT_RIGHT_MARGIN_DP),
                                                DisplayUnits.dpToPx(SUBTITLE_TEXT_BOTTOM_MARGIN_DP));
            subTitleText.setLayoutParams(subtitleTextLayoutParams);
            textLayout.addView(subTitleText);
        }

        return textLayout;
    }

    /**
     * Reports this element as the image kind of card element.
     */
    @Override public CardElementType getElementType() {
        return CardElementType.IMAGE;
    }

    @Override public void setupView(View parentView) {
        // The parent is stored before the presenter runs, so it is in place for the later view
        // build that reads its context.
        parent = parentView;
        imageElementPresenter.setup(getCardElementConfig());
    }

    /**
     * The flags and values set from here on are only stored. They are read once, when getView
     * first builds the container.
     */
    @Override public void enableImage() {
        isImageEnabled = true;
    }

    @Override public void disableImage() {
        isImageEnabled = false;
    }

    @Override public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    @Override public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * A value above 0 selects the FIT_CENTER layout in initImage; 0 or less falls back to
     * imageWidth with CENTER_CROP.
     */
    @Override public void setImageMaxWidth(int imageMaxWidth) {
        this.imageMaxWidth = imageMaxWidth;
    }

    /**
     * In dp; only values above 0 cause the loaded image to be redrawn with rounded corners.
     */
    @Override public void setImageCornerRadius(int imageCornerRadius) {
        this.imageCornerRadius = imageCornerRadius;
    }

    @Override public void setOverlayTitle(String title) {
        this.overlayTitle = title;
    }

    @Override public void setOverlayTitleFontSize(int fontSize) {
        this.titleFontSize = fontSize;
    }

    @Override public void setOverlayTitleFontStyle(TextElementStyleType fontStyle) {
        this.titleFontStyle = fontStyle;
    }

    @Override public void setOverlayTitleFontColor(int fontColor) {
        this.titleFontColor = fontColor;
    }

    /**
     * 0 means no line limit, as checked against TITLE_TEXT_MAX_LINES_UNLIMITED.
     */
    @Override public void setOverlayTitleMaxNumOfLines(int numOfLines) {
        this.maxNumOfLines = numOfLines;
    }

    @Override public void enableOverlayTitle() {
        isOverlayTitleEnabled = true;
    }

    @Override public void disableOverlayTitle() {
        isOverlayTitleEnabled = false;
    }

    @Override public void enableOverlaySubtitle() {
        isOverlaySubtitleEnabled = true;
    }

    @Override public void disableOverlaySubtitle() {
        isOverlaySubtitleEnabled = false;
    }

    @Override public void setOverlaySubtitle(String subtitle) {
        this.overlaySubtitle = subtitle;
    }

    @Override public void setOverlaySubtitleFontSize(int fontSize) {
        this.subtitleFontSize = fontSize;
    }

    @Override public void setOverlaySubtitleFontStyle(TextElementStyleType fontStyle) {
        this.subtitleFontStyle = fontStyle;
    }

    @Override public void setOverlaySubtitleFontColor(int fontColor) {
        this.subtitleFontColor = fontColor;
    }

    /**
     * Applied as the text strip's background, including its alpha.
     */
    @Override public void setOverlayColorAndOpacity(int colorAndOpacity) {
        this.overlayColorAndOpacity = colorAndOpacity;
    }

    /**
     * Applied to the frame itself, so it shows around a smaller image and through transparent
     * parts of it.
     */
    @Override public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * Holds dp values that are converted to pixels as the container's layout margins.
     */
    @Override public void setMargin(CardElementMargin margin) {
        this.cardElementMargin = margin;
    }
}
