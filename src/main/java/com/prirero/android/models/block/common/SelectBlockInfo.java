/*
 * Binds a select block's JSON to its typed content and builds its view: Jackson stores the "data"
 * object through the setter, and getNewBlockCreator hands this info to a new SelectBlockCreator.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.SingleActionBlockData;

/** A select block ("type": "select"): options to choose one of, the chosen one's value the block's input. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = SelectBlockInfo.class)
public class SelectBlockInfo extends BlockInfo<SelectBlockContent, AppScriptInfo> {
    private static final long serialVersionUID = 1L;

    /**
     * The parameter's generic type tells Jackson to read the "data" object's content as
     * SelectBlockContent.
     */
    @JsonProperty("data")
    public void setEmbeddedBlockData(SingleActionBlockData<SelectBlockContent> data) {
        embeddedBlockData = data;
    }

    @Override
    public SelectBlockCreator getNewBlockCreator() {
        // The cast holds only if initInfo returns the creator it is called on; any other object
        // would throw ClassCastException.
        return (SelectBlockCreator) new SelectBlockCreator().initInfo(this);
    }
}
