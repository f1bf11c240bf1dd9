/*
 * Holds an element's four margins as nullable dp values and fills the sides that are not given
 * with defaults.
 */
package com.prirero.android.cardblock.elements;

import java.io.Serializable;

/** An element's margins in dp; a side that is not given is null. */
public class CardElementMargin implements Serializable {
    private static final long serialVersionUID = 1L;

    protected Integer leftMargin;
    protected Integer topMargin;
    protected Integer rightMargin;
    protected Integer bottomMargin;

    /** The given margins with the sides not given set to the defaults; all defaults without margins. */
    public static CardElementMargin orDefault(CardElementMargin margin, int left, int top, int right, int bottom) {
        // The given object is changed in place and returned, not copied, so a config's margin
        // keeps the defaults afterwards; with null, a new empty margin takes them, e.g.
        // orDefault(null, 0, 0, 0, 0) gives 0 on all sides.
        CardElementMargin result = margin != null ? margin : new CardElementMargin();
        // Only null sides take the default; a side given as 0 or as a negative number keeps it,
        // e.g. left 8 and top null with all defaults 0 give left 8 and top 0.
        if (result.leftMargin == null) result.leftMargin = left;
        if (result.topMargin == null) result.topMargin = top;
        if (result.rightMargin == null) result.rightMargin = right;
        if (result.bottomMargin == null) result.bottomMargin = bottom;
        return result;
    }

    public Integer getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(Integer leftMargin) {
        this.leftMargin = leftMargin;
    }

    public Integer getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(Integer topMargin) {
        this.topMargin = topMargin;
    }

    public Integer getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(Integer rightMargin) {
        this.rightMargin = rightMargin;
    }

    public Integer getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(Integer bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
