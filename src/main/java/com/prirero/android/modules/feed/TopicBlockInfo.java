/*
 * Binds a feed topic's JSON to its block: the "data" object becomes MultipleActionBlockData of
 * TopicContent, which getEmbeddedBlockData hands back by casting the inherited field.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.TopicContent;

/** A topic of the feed ("type": "feed_topic"): a title and a text with its author, replies and buttons. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = TopicBlockInfo.class)
public class TopicBlockInfo extends BlockInfo<TopicContent, MultipleActionBlockData<TopicContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @Override
    public MultipleActionBlockData<TopicContent> getEmbeddedBlockData() {
        return (MultipleActionBlockData<TopicContent>) embeddedBlockData;
    }

    /**
     * Jackson fills the block data from the "data" key through this setter, so the getter's cast
     * matches what was read.
     */
    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<TopicContent> data) {
        embeddedBlockData = data;
    }
}
