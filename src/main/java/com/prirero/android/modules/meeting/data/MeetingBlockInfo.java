/*
 * Reads a meeting block from JSON. The type id comes from the block's own "type" property, which
 * stays visible to the object, and this class is used when that id can't be resolved. Each
 * getNewBlockCreator call returns a new creator initialised with this info.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.meeting.MeetingBlockCreator;

/** A meeting block ("type": "meeting"), whose embedded "data" is a meeting's content and actions. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = MeetingBlockInfo.class)
public class MeetingBlockInfo extends BlockInfo<MeetingContent, MultipleActionBlockData<MeetingContent>.Actions> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    public void setEmbeddedBlockData(MultipleActionBlockData<MeetingContent> data) {
        embeddedBlockData = data;
    }

    @Override
    public MeetingBlockCreator getNewBlockCreator() {
        // initInfo's result is cast back to MeetingBlockCreator.
        return (MeetingBlockCreator) new MeetingBlockCreator().initInfo(this);
    }
}
