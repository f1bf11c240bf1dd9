package com.prirero.android.cardblock.elements;

import java.io.Serializable;

/** What every card element's config carries: the element's margins (dp). */
public class CardElementConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    protected CardElementMargin cardElementMargin;

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }
}
