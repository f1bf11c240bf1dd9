/*
 * Reads a card block from JSON and hands it to its creator. The "data" key is read straight into a
 * card's data, so getEmbeddedBlockData can cast it back, and getNewBlockCreator builds a
 * CardBlockCreator set up with this info.
 */
package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

/** A card block ("type": "card"), whose embedded "data" is a card's data. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = CardBlockInfo.class)
public class CardBlockInfo extends BlockInfo<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @Override
    public CardBlockData getEmbeddedBlockData() {
        // The cast holds for data read through the setter below; anything else stored in the field
        // fails here with a ClassCastException.
        return (CardBlockData) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(CardBlockData data) {
        embeddedBlockData = data;
    }

    @Override
    public CardBlockCreator getNewBlockCreator() {
        // The cast needs initInfo to give back a CardBlockCreator.
        return (CardBlockCreator) new CardBlockCreator().initInfo(this);
    }
}
