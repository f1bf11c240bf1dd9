/*
 * Binds a feed comment's JSON to its block: the "data" object becomes MultipleActionBlockData of
 * CommentContent, and getNewBlockCreator hands this block to a new CommentBlockCreator through
 * initInfo.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.CommentContent;

/** A comment (post) of the feed ("type": "feed_comment"), drawn by CommentBlockCreator. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = CommentBlockInfo.class)
public class CommentBlockInfo extends BlockInfo<CommentContent, MultipleActionBlockData<CommentContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @Override
    public MultipleActionBlockData<CommentContent> getEmbeddedBlockData() {
        // The cast relies on embeddedBlockData having been stored as MultipleActionBlockData, as
        // setEmbeddedBlockData does.
        return (MultipleActionBlockData<CommentContent>) embeddedBlockData;
    }

    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<CommentContent> data) {
        embeddedBlockData = data;
    }

    @Override
    public CommentBlockCreator getNewBlockCreator() {
        // initInfo's result is cast back to CommentBlockCreator so callers get the concrete type.
        return (CommentBlockCreator) new CommentBlockCreator().initInfo(this);
    }
}
