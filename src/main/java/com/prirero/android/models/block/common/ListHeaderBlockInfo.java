/*
 * Maps a list_header block from JSON: the "type" property selects this class, which is also used
 * when no type id comes, and "data" is stored through the setter below.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;

/** A list header block ("type": "list_header"): a title and a subtitle. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = ListHeaderBlockInfo.class)
public class ListHeaderBlockInfo extends BlockInfo<ListHeaderContent, MultipleActionBlockData<ListHeaderContent>.Actions> {
    private static final long serialVersionUID = 1L;

    /**
     * The data is multiple-action, so a header's actions come as the Actions rows of buttons
     * rather than as one script.
     */
    @Override
    public MultipleActionBlockData<ListHeaderContent> getEmbeddedBlockData() {
        return (MultipleActionBlockData<ListHeaderContent>) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<ListHeaderContent> data) {
        embeddedBlockData = data;
    }
}
