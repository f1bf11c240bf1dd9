package com.prirero.android.cardblock.elements;

/** The shape of a media-text element's image, by its config's name; another name gives SQUARE. */
public enum CardElementShape {
    SQUARE, CIRCLE;

    public static CardElementShape fromString(String value) {
        return CIRCLE.name().equalsIgnoreCase(value) ? CIRCLE : SQUARE;
    }
}
