package com.prirero.android.cardblock.elements;

import android.view.View;

/** One element of a card (image, text, carousel, ...): it builds its view inside the card's view. */
public interface CardElement {
    void setupView(View parentView);

    View getView();
}
