package com.prirero.android.cardblock.elements.divider;

import com.prirero.android.cardblock.elements.CardElementConfig;

/** A card's divider element: its colour and thickness (dp). */
public class DividerElementConfig extends CardElementConfig {
    private static final long serialVersionUID = 1L;

    protected String color;
    protected Integer thickness;

    public String getColor() {
        return color;
    }

    public Integer getThickness() {
        return thickness;
    }
}
