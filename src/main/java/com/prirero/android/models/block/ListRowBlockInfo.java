/*
 * Maps a list_row block from JSON: the "type" property selects this class, which is also the
 * fallback without a type id, and "data" is stored through the setter as single-action data.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.AppScriptInfo;

/** A list row block ("type": "list_row"): title, subtitle and right image, its tap an app script. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = ListRowBlockInfo.class)
public class ListRowBlockInfo extends BlockInfo<ListRowBlockContent, AppScriptInfo> {
    private static final long serialVersionUID = 1L;

    @Override
    public SingleActionBlockData<ListRowBlockContent> getEmbeddedBlockData() {
        // Returns whatever the setter stored; the cast checks only the raw class, not the content
        // type.
        return (SingleActionBlockData<ListRowBlockContent>) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(SingleActionBlockData<ListRowBlockContent> data) {
        embeddedBlockData = data;
    }
}
