/*
 * Holds a carousel's detail as read from the config: the label's text, colour, size and style, and
 * the action element a tap on it runs; isSet tells whether there is a label to show.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.io.Serializable;

/** The label beside a carousel's title, and the action a tap on it runs. */
public class CarouselElementDetailImpl implements CarouselElementContract.CarouselDetail, Serializable {
    private static final long serialVersionUID = 1L;

    protected String label;
    protected String labelColor;
    /**
     * A primitive: a size missing from the config reads as 0.
     */
    protected int labelSize;
    protected TextElementStyleType labelStyle;
    protected ActionElementImpl detailAction;

    /** A detail shows only with a label. */
    public boolean isSet() {
        // Both null and "" count as unset.
        return label != null && !label.isEmpty();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLabelColor() {
        return labelColor;
    }

    @Override
    public int getLabelSize() {
        return labelSize;
    }

    @Override
    public TextElementStyleType getLabelStyle() {
        return labelStyle;
    }

    @Override
    public ActionElementImpl getDetailAction() {
        return detailAction;
    }
}
