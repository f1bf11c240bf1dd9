/*
 * Holds an image element's config as read from JSON: the image URL with its width, height, maximum
 * width and corner radius, the title and subtitle texts with their colours, sizes and styles, the
 * title's line limit, and the band's colour and opacity.
 */
package com.prirero.android.cardblock.elements.image;

import com.prirero.android.cardblock.elements.CardElementConfig;

/** An image element's config: the image and its size (dp), and the text over it. */
public class ImageElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    /**
     * Each field is a boxed type or a String, so a key missing from the config stays null;
     * ImageElementPresenterImpl turns these into zero or defaults.
     */
    protected String url;
    protected Integer width;
    protected Integer height;
    protected Integer maxWidth;
    protected Integer cornerRadius;
    protected String title;
    /**
     * Colours and styles stay Strings here: the presenter parses the colours with ThemeHelper and
     * the styles with TextElementStyleType.fromString.
     */
    protected String titleColor;
    protected Integer titleSize;
    protected String titleStyle;
    protected Integer titleMaxLines;
    protected String subtitle;
    protected String subtitleColor;
    protected Integer subtitleSize;
    protected String subtitleStyle;
    /** The colour of the band behind the text, and how opaque it is (0 to 1). */
    protected String overlayColor;
    /**
     * The presenter reads null as 0, which gives a fully transparent band.
     */
    protected Double overlayOpacity;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public Integer getTitleMaxLines() {
        return titleMaxLines;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public Integer getSubtitleSize() {
        return subtitleSize;
    }

    public String getSubtitleStyle() {
        return subtitleStyle;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    public Double getOverlayOpacity() {
        return overlayOpacity;
    }
}
