/*
 * Binds a reply's JSON to an inline block: the "data" object is read as MultipleActionBlockData of
 * CommentContent, whose title, time and message TopLevelFeedBlockCreator.createInnerBlocks shows.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.CommentContent;

/** A reply drawn inside a feed block ("type": "feed_inline"): its author, time and message. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = InlineBlockInfo.class)
public class InlineBlockInfo extends BlockInfo<CommentContent, MultipleActionBlockData<CommentContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @Override
    public MultipleActionBlockData<CommentContent> getEmbeddedBlockData() {
        // A null data object gives null here, and createInnerBlocks skips such a reply.
        return (MultipleActionBlockData<CommentContent>) embeddedBlockData;
    }

    /**
     * Jackson fills the block data from the "data" key through this setter.
     */
    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<CommentContent> data) {
        embeddedBlockData = data;
    }
}
