/*
 * A card action that Jackson fills from JSON through the @JsonProperty names: icon_url, label,
 * params, path and the label styling fields. It serves the actions, carousel and media-text
 * elements through their contracts. Its getters classify the action by which of icon and label are
 * present, and fill in defaults for missing styling: gray #808080, size 14 and bold. The setters
 * and setThemeHelper let these values and the color parser be set outside JSON.
 */
package com.prirero.android.cardblock.elements.actions;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.carousel.CarouselElementContract;
import com.prirero.android.cardblock.elements.mediatext.MediaTextElementContract;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

public class ActionElementImpl implements ActionsElementContract.ActionElement, CarouselElementContract.CarouselDetailAction,
        MediaTextElementContract.MediaTextSideTitleAction {

    @JsonProperty("icon_url")
    private String actionIconUrl;

    @JsonProperty("label")
    private String actionLabel;

    @JsonProperty("params")
    private JsonNode actionParam;

    @JsonProperty("path")
    private String actionPath;

    @JsonProperty("label_color")
    private String actionLabelColor; // Color value  i.e. #ffeeaa

    @JsonProperty("label_size")
    private int actionLabelSize;

    @JsonProperty("label_style")
    private String actionLabelStyle;

    /**
     * Recomputed and overwritten on every getActionType call, and null until that method first
     * runs.
     */
    private ActionElementType actionElementType;

    /**
     * Taken from the singleton when the object is created; setThemeHelper replaces it, which
     * changes how getActionLabelColor parses colors.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public static final String ACTION_LABEL_DEFAULT_GRAY_COLOR = "#808080";

    public static final int ACTION_LABEL_DEFAULT_FONT_SIZE = 14;
    public static final TextElementStyleType ACTION_LABEL_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;


    @Override
    public ActionElementType getActionType() {
        // Empty strings count as absent. An icon "a.png" with label "" gives ICON; both present
        // gives ICON_WITH_LABEL; both null or empty gives UNKNOWN.
        if ((actionIconUrl != null && !actionIconUrl.isEmpty())
                && (actionLabel == null || actionLabel.isEmpty())) {
            actionElementType = ActionElementType.ICON;
        } else if ((actionLabel != null && !actionLabel.isEmpty())
                && (actionIconUrl == null || actionIconUrl.isEmpty())) {
            actionElementType = ActionElementType.LABEL;
        } else if ((actionIconUrl != null && !actionIconUrl.isEmpty())
                && (actionLabel != null && !actionLabel.isEmpty())) {
            actionElementType = ActionElementType.ICON_WITH_LABEL;
        } else {
            actionElementType = ActionElementType.UNKNOWN;
        }

        return actionElementType;
    }

    @Override
    public String getActionLabelText() {
        return actionLabel;
    }

    @Override
    public String getActionIconUrl() {
        return actionIconUrl;
    }

    @Override
    public String getActionPath() {
        return actionPath;
    }

    @Override
    public JsonNode getActionParams() {
        return actionParam;
    }

    @Override
    public int getActionLabelColor() {
        if (this.actionLabelColor != null && !this.actionLabelColor.isEmpty()) {
            // themeHelper receives gray as its fallback argument; a null or empty color skips
            // parsing and returns gray directly.
            return themeHelper.parseColor(this.actionLabelColor, Color.parseColor(ACTION_LABEL_DEFAULT_GRAY_COLOR));
        }
        return Color.parseColor(ACTION_LABEL_DEFAULT_GRAY_COLOR);
    }

    @Override
    public int getActionLabelFontSize() {
        // Zero, which is the int default when label_size is absent, and negative sizes both become
        // 14; for example 0 gives 14 and 18 stays 18.
        return actionLabelSize < 1 ? ACTION_LABEL_DEFAULT_FONT_SIZE : actionLabelSize;
    }

    @Override
    public TextElementStyleType getActionLabelFontStyle() {
        // A non-empty style string goes to TextElementStyleType.fromString; a null or empty one
        // gives BOLD.
        return actionLabelStyle != null && !actionLabelStyle.isEmpty() ?
                TextElementStyleType.fromString(actionLabelStyle) :
                ACTION_LABEL_DEFAULT_FONT_STYLE;
    }

    public void setActionLabelStyle(String actionLabelStyle) {
        this.actionLabelStyle = actionLabelStyle;
    }

    public void setActionLabelSize(int actionLabelSize) {
        this.actionLabelSize = actionLabelSize;
    }

    public void setActionLabelColor(String actionLabelColor) {
        this.actionLabelColor = actionLabelColor;
    }

    public void setActionIconUrl(String actionIconUrl) {
        this.actionIconUrl = actionIconUrl;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
