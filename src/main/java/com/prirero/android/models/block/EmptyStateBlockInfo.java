/*
 * Maps an empty_state block from JSON: the "type" property picks this class, which is also the
 * fallback when no type id is given, and the setter stores "data" as the embedded block data.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** An empty state block ("type": "empty_state"): an image and a title. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = EmptyStateBlockInfo.class)
public class EmptyStateBlockInfo extends BlockInfo<EmptyStateContent, MultipleActionBlockData<EmptyStateContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @Override
    public MultipleActionBlockData<EmptyStateContent> getEmbeddedBlockData() {
        // The cast is unchecked in its type argument and relies on the setter having stored
        // multiple-action data.
        return (MultipleActionBlockData<EmptyStateContent>) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<EmptyStateContent> data) {
        embeddedBlockData = data;
    }
}
