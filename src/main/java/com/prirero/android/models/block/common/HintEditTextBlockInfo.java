package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.SingleActionBlockData;

/** An edit_text block ("type": "edit_text"): a text field with its title as hint and suggestions; its text is the block's input. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = HintEditTextBlockInfo.class)
public class HintEditTextBlockInfo extends BlockInfo<HintEditTextContent, AppScriptInfo> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    public void setEmbeddedBlockData(SingleActionBlockData<HintEditTextContent> data) {
        embeddedBlockData = data;
    }

    @Override
    public HintEditTextBlockCreator getNewBlockCreator() {
        return (HintEditTextBlockCreator) new HintEditTextBlockCreator().initInfo(this);
    }
}
