package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.SingleActionBlockData;

/** A toggle block ("type": "toggle"): a switch or a check box with its title and subtitle; its state is the block's input. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = ToggleBlockInfo.class)
public class ToggleBlockInfo extends BlockInfo<ToggleBlockContent, AppScriptInfo> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    public void setEmbeddedBlockData(SingleActionBlockData<ToggleBlockContent> data) {
        embeddedBlockData = data;
    }

    @Override
    public ToggleBlockCreator getNewBlockCreator() {
        return (ToggleBlockCreator) new ToggleBlockCreator().initInfo(this);
    }
}
