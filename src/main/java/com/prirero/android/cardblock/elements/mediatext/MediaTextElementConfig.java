/*
 * Holds the values that MediaTextElementPresenterImpl.setup reads to configure a media-text view.
 * The fields are protected and have no setters, so they can only be set from this package, from a
 * subclass or by reflection. The presenter reads each value through its getter.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.prirero.android.cardblock.elements.CardElementConfig;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;

/**
 * A media-text element's config: its image (size in dp, shape "circle" or "square"), title,
 * subtitle and side title, the action a tap on the side title runs, and the kind of document it
 * shows ("person": a person without a photo gets a coloured avatar).
 */
public class MediaTextElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    /**
     * Compared with "person" by the presenter: that value shows the image view even when imageUrl
     * is null or empty.
     */
    protected String fpType;
    /**
     * A null or empty URL hides the image unless fpType is "person", and in that case null reaches
     * the view as an empty string.
     */
    protected String imageUrl;
    /**
     * The presenter turns a null, zero or negative width, height or corner radius into 0; for
     * example, -4 gives 0.
     */
    protected Integer imageWidth;
    protected Integer imageHeight;
    protected Integer imageCornerRadius;
    /**
     * Passed to CardElementShape.fromString as is, even when it is null.
     */
    protected String imageShape;
    protected String title;
    protected String titleColor;
    /**
     * When this is null or not above 0, the presenter uses 18 sp for the title (16 sp for the
     * subtitle, 14 sp for the side title).
     */
    protected Integer titleSize;
    /**
     * A null or empty title style becomes "bold". Any other value goes to
     * TextElementStyleType.fromString, where a name that matches nothing gives UNKNOWN.
     */
    protected String titleStyle;
    /**
     * The presenter turns a null or non-positive value into 0 before handing it to the view.
     */
    protected Integer titleMaxNumOfLines;
    protected String subtitle;
    protected String subtitleColor;
    protected Integer subtitleSize;
    /**
     * Unlike titleStyle, a null subtitle style gets no default, so it reaches the view as UNKNOWN.
     */
    protected String subtitleStyle;
    protected Integer subTitleMaxNumOfLines;
    protected String sideTitle;
    protected String sideTitleColor;
    protected Integer sideTitleSize;
    protected String sideTitleStyle;
    /**
     * Whether this is null alone decides if the side-title action is enabled, even when sideTitle
     * is empty and the side title is hidden.
     */
    protected ActionElementImpl sideTitleAction;

    public String getFpType() {
        return fpType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageCornerRadius() {
        return imageCornerRadius;
    }

    public String getImageShape() {
        return imageShape;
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

    public Integer getTitleMaxNumOfLines() {
        return titleMaxNumOfLines;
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

    public Integer getSubTitleMaxNumOfLines() {
        return subTitleMaxNumOfLines;
    }

    public String getSideTitle() {
        return sideTitle;
    }

    public String getSideTitleColor() {
        return sideTitleColor;
    }

    public Integer getSideTitleSize() {
        return sideTitleSize;
    }

    public String getSideTitleStyle() {
        return sideTitleStyle;
    }

    public ActionElementImpl getSideTitleAction() {
        return sideTitleAction;
    }
}
