package com.prirero.android.cardblock.data;

import java.io.Serializable;

/** A card block's own theme: its background colour. */
public class CardBlockTheme implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
