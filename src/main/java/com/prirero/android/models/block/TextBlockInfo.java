/*
 * Maps a text block from JSON: the "type" property selects this class, which is also the fallback
 * without a type id, and "data" is stored through the setter.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.AppScriptInfo;

/** A text block ("type": "text"): body, subtitle and images, its tap an app script. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = TextBlockInfo.class)
public class TextBlockInfo extends BlockInfo<TextContent, AppScriptInfo> {
    private static final long serialVersionUID = 1L;

    @Override
    public SingleActionBlockData<TextContent> getEmbeddedBlockData() {
        return (SingleActionBlockData<TextContent>) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(SingleActionBlockData<TextContent> data) {
        // Jackson calls this for "data"; the getter's cast relies on it having stored
        // single-action data.
        embeddedBlockData = data;
    }
}
