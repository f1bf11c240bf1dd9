package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

/** A list block ("type": "list"): a title with a button on its right and its rows, blocks of their own. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = ListBlockInfo.class)
public class ListBlockInfo extends BlockInfo<ListBlockContent, MultipleActionBlockData<ListBlockContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<ListBlockContent> data) {
        embeddedBlockData = data;
    }

    @Override
    public ListBlockCreator getNewBlockCreator() {
        return (ListBlockCreator) new ListBlockCreator().initInfo(this);
    }
}
