package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.models.block.MultipleActionBlockData;

import java.util.List;

/** A card block's data: its elements, its theme and the action a tap on it runs. */
public class CardBlockData extends MultipleActionBlockData<CardBlockContent> {
    private static final long serialVersionUID = 1L;

    /** An element of a type this card doesn't draw is read as nothing and left out. */
    @JsonSetter(contentNulls = Nulls.SKIP)
    protected List<CardElementImpl> elements;
    protected CardBlockTheme cardBlockTheme;
    protected CardBlockAction cardBlockAction;

    public List<CardElementImpl> getElements() {
        return elements;
    }

    public CardBlockTheme getCardBlockTheme() {
        return cardBlockTheme;
    }

    public CardBlockAction getCardBlockAction() {
        return cardBlockAction;
    }
}
