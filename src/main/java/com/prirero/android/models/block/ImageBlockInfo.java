/*
 * Maps an image block from JSON: the "type" property selects this class, which is also used when
 * no type id is given, and "data" is stored through the setter.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.AppScriptInfo;

/** An image block ("type": "image"): the image with its title, its tap an app script. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = ImageBlockInfo.class)
public class ImageBlockInfo extends BlockInfo<ImageContent, AppScriptInfo> {
    private static final long serialVersionUID = 1L;

    @Override
    public SingleActionBlockData<ImageContent> getEmbeddedBlockData() {
        // The data is single-action, so the block's one action is the AppScriptInfo a tap runs.
        return (SingleActionBlockData<ImageContent>) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(SingleActionBlockData<ImageContent> data) {
        embeddedBlockData = data;
    }
}
