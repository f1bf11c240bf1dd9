package com.prirero.android.modules.feed.data;

import com.prirero.android.models.block.BlockContent;
import com.prirero.android.modules.feed.InlineBlockInfo;

import java.util.ArrayList;
import java.util.List;

/** The content of a feed block: its title and the inline blocks (replies) under it. */
public class BaseFeedContent extends BlockContent {
    private static final long serialVersionUID = 1L;

    protected List<InlineBlockInfo> inlineBlocks = new ArrayList<>();

    public List<InlineBlockInfo> getInlineBlocks() {
        if (inlineBlocks == null) {
            inlineBlocks = new ArrayList<>();
        }
        return inlineBlocks;
    }
}
