package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.actions.ActionElementImpl;

import java.io.Serializable;

/**
 * One tag: its label, its colour (a selected tag is filled with it, another outlined), its text's
 * colours (white on a selected tag, the default tag colour on another, unless given) and its action.
 */
public class TagElementImpl implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String label;
    protected String backgroundColor;
    protected String textSelectedColor = "#ffffff";
    protected String textDefaultColor = "#f4511e";
    protected boolean selected;
    protected ActionElementImpl action;

    public String getLabel() {
        return label;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextSelectedColor() {
        return textSelectedColor;
    }

    public String getTextDefaultColor() {
        return textDefaultColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void selected(boolean selected) {
        this.selected = selected;
    }

    public ActionElementImpl getAction() {
        return action;
    }
}
