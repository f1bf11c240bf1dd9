/*
 * Maps a slider block from JSON and builds its creator: "data" is read as SliderBlockData, which
 * carries the pages' data source and the slider config. getNewBlockCreator hands this info to a
 * fresh SliderBlockCreator.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** A slider block ("type": "slider"), whose embedded "data" is a slider's data. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = SliderBlockInfo.class)
public class SliderBlockInfo extends BlockInfo<SliderContent, MultipleActionBlockData<SliderContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @Override
    public SliderBlockData getEmbeddedBlockData() {
        return (SliderBlockData) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(SliderBlockData data) {
        embeddedBlockData = data;
    }

    @Override
    public SliderBlockCreator getNewBlockCreator() {
        // Each call makes a new creator; the cast narrows what initInfo returns to the slider
        // creator.
        return (SliderBlockCreator) new SliderBlockCreator().initInfo(this);
    }
}
