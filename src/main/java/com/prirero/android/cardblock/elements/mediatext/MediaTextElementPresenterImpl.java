/*
 * Turns one MediaTextElementConfig into calls on a MediaTextView, keeping no state between calls
 * besides the view and the theme helper. setup walks a fixed order: image, title, subtitle, side
 * title, then the side-title action, and last the margin. Each part is either enabled with its
 * values or disabled, so calling setup again with another config overwrites every part it touches.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.graphics.Color;
import android.text.TextUtils;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

/**
 * Pushes a media-text config into the view: each text shows when it is given, in gray by default
 * (title 18 sp bold, subtitle 16 sp, side title 14 sp); the image shows with a URL, and for a
 * person without one; margins are 8 dp by default.
 */
public class MediaTextElementPresenterImpl {

    /**
     * Parsed once per setup call and passed as ThemeHelper.parseColor's fallback for each of the
     * three text colours.
     */
    public static final String TEXT_DEFAULT_COLOR = "#808080";
    public static final int TITLE_DEFAULT_FONT_SIZE_SP = 18;
    public static final int SUBTITLE_DEFAULT_FONT_SIZE_SP = 16;
    public static final int SIDE_TITLE_DEFAULT_FONT_SIZE_SP = 14;
    public static final int CONTAINER_DEFAULT_MARGIN_DP = 8;

    private final MediaTextElementContract.MediaTextView mediaTextView;
    private final ThemeHelper themeHelper = ThemeHelper.getInstance();

    public MediaTextElementPresenterImpl(MediaTextElementContract.MediaTextView mediaTextView) {
        this.mediaTextView = mediaTextView;
    }

    public void setup(MediaTextElementConfig config) {
        // A null config throws an unchecked exception before any view call, so the view is never
        // left half configured.
        if (config == null) {
            throw new RuntimeException("Media text config is NULL!");
        }
        int defaultColor = Color.parseColor(TEXT_DEFAULT_COLOR);

        // TextUtils.isEmpty treats null and "" alike. With fpType "person" and imageUrl null, the
        // image is still enabled and gets an empty source; with any other type and an empty URL,
        // it is disabled.
        if (!TextUtils.isEmpty(config.getImageUrl()) || "person".equals(config.getFpType())) {
            mediaTextView.enableImage();
            mediaTextView.setImageSrc(config.getImageUrl() != null ? config.getImageUrl() : "");
            mediaTextView.setImageShape(CardElementShape.fromString(config.getImageShape()));
            // When nothing usable is given, 0 is sent; orDefault maps null, 0 and negative values
            // to that 0.
            mediaTextView.setImageWidth(orDefault(config.getImageWidth(), 0));
            mediaTextView.setImageHeight(orDefault(config.getImageHeight(), 0));
            mediaTextView.setImageCornerRadius(orDefault(config.getImageCornerRadius(), 0));
        } else {
            mediaTextView.disableImage();
        }

        if (!TextUtils.isEmpty(config.getTitle())) {
            mediaTextView.enableTitle();
            mediaTextView.setTitle(config.getTitle());
            mediaTextView.setTitleColor(themeHelper.parseColor(config.getTitleColor(), defaultColor));
            mediaTextView.setTitleFontSize(orDefault(config.getTitleSize(), TITLE_DEFAULT_FONT_SIZE_SP));
            // Only the title gets "bold" when its style is null or empty. A style that matches
            // nothing, such as "heavy", still comes back as UNKNOWN.
            mediaTextView.setTitleFontStyle(TextElementStyleType.fromString(
                    TextUtils.isEmpty(config.getTitleStyle()) ? "bold" : config.getTitleStyle()));
            mediaTextView.setTitleMaxNumOfLines(orDefault(config.getTitleMaxNumOfLines(), 0));
        } else {
            mediaTextView.disableTitle();
        }

        if (!TextUtils.isEmpty(config.getSubtitle())) {
            mediaTextView.enableSubtitle();
            mediaTextView.setSubTitle(config.getSubtitle());
            mediaTextView.setSubTitleColor(themeHelper.parseColor(config.getSubtitleColor(), defaultColor));
            mediaTextView.setSubTitleFontSize(orDefault(config.getSubtitleSize(), SUBTITLE_DEFAULT_FONT_SIZE_SP));
            // A null subtitle style reaches fromString and comes back as UNKNOWN, because
            // equalsIgnoreCase(null) never matches a constant name.
            mediaTextView.setSubTitleFontStyle(TextElementStyleType.fromString(config.getSubtitleStyle()));
            mediaTextView.setSubTitleMaxNumOfLines(orDefault(config.getSubTitleMaxNumOfLines(), 0));
        } else {
            mediaTextView.disableSubtitle();
        }

        if (!TextUtils.isEmpty(config.getSideTitle())) {
            mediaTextView.enableSideTitle();
            mediaTextView.setSideTitle(config.getSideTitle());
            mediaTextView.setSideTitleColor(themeHelper.parseColor(config.getSideTitleColor(), defaultColor));
            mediaTextView.setSideTitleFontSize(orDefault(config.getSideTitleSize(), SIDE_TITLE_DEFAULT_FONT_SIZE_SP));
            mediaTextView.setSideTitleFontStyle(TextElementStyleType.fromString(config.getSideTitleStyle()));
        } else {
            mediaTextView.disableSideTitle();
        }
        // This is checked apart from the side-title text, so an action is enabled even while the
        // side title is hidden.
        if (config.getSideTitleAction() != null) {
            mediaTextView.enableSideTitleAction();
            mediaTextView.setSideTitleAction(config.getSideTitleAction());
        } else {
            mediaTextView.disableSideTitleAction();
        }

        // Supplies 8 dp for each of the four sides as the fallback for the config's margin.
        mediaTextView.setMargin(CardElementMargin.orDefault(config.getCardElementMargin(), CONTAINER_DEFAULT_MARGIN_DP,
                CONTAINER_DEFAULT_MARGIN_DP, CONTAINER_DEFAULT_MARGIN_DP, CONTAINER_DEFAULT_MARGIN_DP));
    }

    /**
     * Treats null and any value not above 0 as missing: orDefault(null, 18) and orDefault(0, 18)
     * give 18, while orDefault(20, 18) gives 20. The && ensures unboxing happens only after the
     * null check.
     */
    private static int orDefault(Integer value, int defaultValue) {
        return value != null && value > 0 ? value : defaultValue;
    }
}
