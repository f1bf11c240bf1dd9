package com.prirero.android.cardblock.data;

import com.prirero.android.models.block.BlockContent;

/** The content of a card block: its title; what the card shows stands in its data's elements. */
public class CardBlockContent extends BlockContent {
    private static final long serialVersionUID = 1L;
}
