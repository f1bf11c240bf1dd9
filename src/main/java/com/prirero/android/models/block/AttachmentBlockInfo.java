/*
 * Reads an attachment block and hands it to an AttachmentBlockCreator for drawing, with the
 * embedded data built as attachment content.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.block.common.AttachmentBlockCreator;
import com.prirero.android.models.block.common.AttachmentContent;

/** An attachment block ("type": "attachment"), whose embedded "data" is an attachment's content. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = AttachmentBlockInfo.class)
public class AttachmentBlockInfo extends BlockInfo<AttachmentContent, MultipleActionBlockData<AttachmentContent>.Actions> {
    private static final long serialVersionUID = 1L;

    /**
     * Putting "data" on this setter makes Jackson build a MultipleActionBlockData of
     * AttachmentContent, rather than the base block data.
     */
    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<AttachmentContent> data) {
        embeddedBlockData = data;
    }

    @Override
    public AttachmentBlockCreator getNewBlockCreator() {
        // Each call gives a fresh creator set up from this block's info.
        return (AttachmentBlockCreator) new AttachmentBlockCreator().initInfo(this);
    }
}
