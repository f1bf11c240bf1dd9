/*
 * setup is the single entry point: it throws on a null config and otherwise calls the view in a
 * fixed order, with the image first, then the title, the subtitle, the band and the margins. Each
 * text part is either enabled and filled or disabled. The helpers orZero and orDefault turn a
 * missing or non-positive number into 0 or a given default.
 */
package com.prirero.android.cardblock.elements.image;

import android.graphics.Color;
import android.text.TextUtils;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

/**
 * Pushes an image config into the view: the image, then the title and subtitle over it with their
 * defaults where the config has none, the band behind them and the margins (none by default).
 */
public class ImageElementPresenterImpl implements ImageElementContract.ImageElementPresenter {

    public static final String OVERLAY_TEXT_DEFAULT_COLOR = "#ffffff";
    public static final int OVERLAY_TITLE_DEFAULT_FONT_SIZE_SP = 18;
    public static final int OVERLAY_SUBTITLE_DEFAULT_FONT_SIZE_SP = 14;
    public static final String OVERLAY_DEFAULT_COLOR = "#000000";

    private final ImageElementContract.ImageElementView imageElementView;
    private final ThemeHelper themeHelper = ThemeHelper.getInstance();

    public ImageElementPresenterImpl(ImageElementContract.ImageElementView imageElementView) {
        this.imageElementView = imageElementView;
    }

    @Override
    public void setup(ImageElementConfig config) {
        // A null config is a hard failure, not an empty element.
        if (config == null) {
            throw new RuntimeException("Image config is NULL!");
        }

        if (!TextUtils.isEmpty(config.getUrl())) {
            imageElementView.enableImage();
            imageElementView.setImageSrc(config.getUrl());
        } else {
            imageElementView.disableImage();
        }
        // Sizes are passed even when the image is disabled; a size that is missing, 0 or negative
        // becomes 0, e.g. width null gives 0, width -5 gives 0 and width 120 gives 120.
        imageElementView.setImageWidth(orZero(config.getWidth()));
        imageElementView.setImageHeight(orZero(config.getHeight()));
        imageElementView.setImageMaxWidth(orZero(config.getMaxWidth()));
        imageElementView.setImageCornerRadius(orZero(config.getCornerRadius()));

        // White, passed to ThemeHelper.parseColor as the fallback for both the title and the
        // subtitle colour.
        int textColor = Color.parseColor(OVERLAY_TEXT_DEFAULT_COLOR);
        if (!TextUtils.isEmpty(config.getTitle())) {
            imageElementView.enableOverlayTitle();
            imageElementView.setOverlayTitle(config.getTitle());
            imageElementView.setOverlayTitleFontColor(themeHelper.parseColor(config.getTitleColor(), textColor));
            imageElementView.setOverlayTitleFontSize(orDefault(config.getTitleSize(), OVERLAY_TITLE_DEFAULT_FONT_SIZE_SP));
            // The title falls back to BOLD when no style is given; the subtitle below gets no such
            // default, and its style comes from TextElementStyleType.fromString even when empty.
            imageElementView.setOverlayTitleFontStyle(TextUtils.isEmpty(config.getTitleStyle())
                    ? TextElementStyleType.BOLD : TextElementStyleType.fromString(config.getTitleStyle()));
            // A missing limit comes through as 0.
            imageElementView.setOverlayTitleMaxNumOfLines(orZero(config.getTitleMaxLines()));
        } else {
            imageElementView.disableOverlayTitle();
        }

        if (!TextUtils.isEmpty(config.getSubtitle())) {
            imageElementView.enableOverlaySubtitle();
            imageElementView.setOverlaySubtitle(config.getSubtitle());
            imageElementView.setOverlaySubtitleFontColor(themeHelper.parseColor(config.getSubtitleColor(), textColor));
            imageElementView.setOverlaySubtitleFontSize(orDefault(config.getSubtitleSize(), OVERLAY_SUBTITLE_DEFAULT_FONT_SIZE_SP));
            imageElementView.setOverlaySubtitleFontStyle(TextElementStyleType.fromString(config.getSubtitleStyle()));
        } else {
            imageElementView.disableOverlaySubtitle();
        }

        // The band's opacity (0 to 1) goes into the colour's alpha: none given, no band.
        int overlayColor = themeHelper.parseColor(config.getOverlayColor(), Color.parseColor(OVERLAY_DEFAULT_COLOR));
        // Example: opacity 0.5 gives round(127.5) = 128 as the alpha over the band's red, green
        // and blue, and opacity 1 gives 255.
        double opacity = config.getOverlayOpacity() != null ? config.getOverlayOpacity() : 0;
        imageElementView.setOverlayColorAndOpacity(Color.argb((int) Math.round(opacity * 255), Color.red(overlayColor),
                Color.green(overlayColor), Color.blue(overlayColor)));

        // Margins given in the config are filled in place, so the config's own margin object ends
        // with 0 on every side it left unset.
        imageElementView.setMargin(CardElementMargin.orDefault(config.getCardElementMargin(), 0, 0, 0, 0));
    }

    private static int orZero(Integer value) {
        return orDefault(value, 0);
    }

    private static int orDefault(Integer value, int defaultValue) {
        // Only positive values pass: null, 0 and negatives all give the default, e.g. orDefault(0,
        // 18) is 18 and orDefault(24, 18) is 24.
        return value != null && value > 0 ? value : defaultValue;
    }
}
