package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The kinds of card elements, by their "type" key (a video's and an unknown element are drawn as nothing). */
public enum CardElementType {
    @JsonProperty("image") IMAGE,
    @JsonProperty("mediatext") MEDIATEXT,
    @JsonProperty("tag") TAG,
    @JsonProperty("carousel") CAROUSEL,
    @JsonProperty("actions") ACTIONS,
    @JsonProperty("text") TEXT,
    @JsonProperty("video") VIDEO,
    @JsonProperty("divider") DIVIDER,
    UNKNOWN
}
