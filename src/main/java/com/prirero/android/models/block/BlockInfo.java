package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.modules.meeting.data.MeetingBlockInfo;
import com.prirero.android.modules.feed.CommentBlockInfo;
import com.prirero.android.modules.feed.InlineBlockInfo;
import com.prirero.android.modules.feed.TopicBlockInfo;
import com.prirero.android.models.block.common.ListBlockInfo;
import com.prirero.android.models.block.common.ListHeaderBlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockInfo;
import com.prirero.android.models.block.common.SelectBlockInfo;
import com.prirero.android.models.block.common.ToggleBlockInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * One block of a blocks screen or feed as the server sends it: its type, how tall it is, its data
 * (embedded under "data", or loaded from its data source) and the broadcasts that reload it.
 * A block is read as its type's info (card, slider, meeting, attachment, feed comment, inline and topic, text, image, empty state,
 * list header and row, select, edit_text, toggle, list), other types as this class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = BlockInfo.class)
@JsonSubTypes({@JsonSubTypes.Type(value = CardBlockInfo.class, name = "card"), @JsonSubTypes.Type(value = SliderBlockInfo.class, name = "slider"),
        @JsonSubTypes.Type(value = MeetingBlockInfo.class, name = "meeting"), @JsonSubTypes.Type(value = AttachmentBlockInfo.class, name = "attachment"),
        @JsonSubTypes.Type(value = CommentBlockInfo.class, name = "feed_comment"), @JsonSubTypes.Type(value = InlineBlockInfo.class, name = "feed_inline"),
        @JsonSubTypes.Type(value = TopicBlockInfo.class, name = "feed_topic"), @JsonSubTypes.Type(value = TextBlockInfo.class, name = "text"),
        @JsonSubTypes.Type(value = ImageBlockInfo.class, name = "image"), @JsonSubTypes.Type(value = EmptyStateBlockInfo.class, name = "empty_state"),
        @JsonSubTypes.Type(value = ListHeaderBlockInfo.class, name = "list_header"), @JsonSubTypes.Type(value = ListRowBlockInfo.class, name = "list_row"),
        @JsonSubTypes.Type(value = SelectBlockInfo.class, name = "select"),
        @JsonSubTypes.Type(value = HintEditTextBlockInfo.class, name = "edit_text"),
        @JsonSubTypes.Type(value = ToggleBlockInfo.class, name = "toggle"),
        @JsonSubTypes.Type(value = ListBlockInfo.class, name = "list")})
public class BlockInfo<C extends BlockContent, A> implements Serializable {
    private static final long serialVersionUID = 1L;

    /** How many rows of the grid a block takes. */
    public static class UiInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum Height {
            SINGLE(1), DOUBLE(2), TRIPLE(3);

            public final int heightMultiplier;

            Height(int heightMultiplier) {
                this.heightMultiplier = heightMultiplier;
            }

            public int getHeightMultiplier() {
                return heightMultiplier;
            }
        }

        protected Height height = Height.SINGLE;

        public Height getHeight() {
            return height;
        }
    }

    protected String id;
    @JsonProperty("type")
    protected BlockType blockType = BlockType.UNKNOWN;
    protected UiInfo uiInfo;
    protected DataSource dataSource;
    protected String blockInputKey;
    @JsonProperty("data")
    protected BlockData<C, A> embeddedBlockData;
    protected Map<String, Object> reloadOn;
    protected String authorId;
    /** The page the feed asks for next once this block, its last, is reached. */
    protected Object nextPage;

    public String getId() {
        return id;
    }

    public BlockType getBlockType() {
        return blockType;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public String getBlockInputKey() {
        return blockInputKey;
    }

    public BlockData<C, A> getEmbeddedBlockData() {
        return embeddedBlockData;
    }

    public Map<String, Object> getReloadOn() {
        return reloadOn;
    }

    public String getAuthorId() {
        return authorId;
    }

    public Object getNextPage() {
        return nextPage;
    }

    /** The loader of the block's data source; null for a block without one. */
    public SourceLoader getSourceLoader() {
        return dataSource != null ? new SourceLoader(dataSource, id) : null;
    }

    /** The creator that draws the block; null for a type that has none. */
    @JsonIgnore
    public BlockCreator<C, A, ?> getNewBlockCreator() {
        return null;
    }
}
