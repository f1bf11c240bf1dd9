/*
 * Carries a text element's values in protected fields with read-only getters. size and
 * maxNumOfLines are Integer rather than int, so a missing value reads as null instead of 0 and a
 * caller must check for null before unboxing.
 */
package com.prirero.android.cardblock.elements.text;

import com.prirero.android.cardblock.elements.CardElementConfig;

/** A card's text element: the text with its size, colour, style ("bold", ...), alignment and most lines. */
public class TextElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    protected String text;
    protected Integer size;
    protected String color;
    protected String style;
    protected String alignment;
    protected Integer maxNumOfLines;

    public String getText() {
        return text;
    }

    public Integer getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getStyle() {
        return style;
    }

    public String getAlignment() {
        return alignment;
    }

    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }
}
