package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The kinds of card elements this card draws, by their "type" key. */
public enum CardElementType {
    @JsonProperty("image") IMAGE,
    @JsonProperty("mediatext") MEDIATEXT,
    @JsonProperty("tag") TAG,
    @JsonProperty("carousel") CAROUSEL,
    @JsonProperty("actions") ACTIONS
}
