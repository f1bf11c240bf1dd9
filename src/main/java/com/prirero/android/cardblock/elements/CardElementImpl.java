package com.prirero.android.cardblock.elements;

import java.io.Serializable;

/**
 * The base of the card elements that a card's data lists (elements/image, mediatext, carousel,
 * tag and actions extend it; they are still out of the build, see build/out-of-build.txt).
 */
public abstract class CardElementImpl<T> implements CardElement, Serializable {
    private static final long serialVersionUID = 1L;
}
