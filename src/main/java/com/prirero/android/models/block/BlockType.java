package com.prirero.android.models.block;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.prirero.android.R;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.databinding.BlockSliderContentBinding;
import com.prirero.android.models.block.common.AttachmentBlockCreator;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.block.common.ListBlockCreator;
import com.prirero.android.models.block.common.SelectBlockCreator;
import com.prirero.android.models.block.common.ToggleBlockCreator;
import com.prirero.android.modules.meeting.MeetingBlockCreator;
import com.prirero.android.modules.feed.CommentBlockCreator;

/**
 * The kinds of blocks a blocks screen or feed shows, by their "type" key (the lower-case name):
 * the layout a block is drawn with (its view type) and whether it is a raised card by default.
 */
public enum BlockType {
    ATTACHMENT(R.layout.block_attachment_content, false),
    BANNER_IMAGE(R.layout.block_image, false),
    CARD(R.layout.block_card, true),
    CONFIG(0, false),
    EDIT_TEXT(R.layout.block_hint_edit_text, false),
    EMPTY_STATE(R.layout.block_empty_state, false),
    FEED_COMMENT(R.layout.block_feed_comment, true),
    FEED_INLINE(R.layout.block_feed_inline, false),
    FEED_TOPIC(R.layout.block_feed_topic, true),
    IMAGE(R.layout.block_image, false),
    LIST(R.layout.block_list, false),
    LIST_HEADER(R.layout.block_list_header, false),
    LIST_ROW(R.layout.block_list_row, false),
    MEETING(R.layout.block_meeting, true),
    SELECT(R.layout.block_select, false),
    SEPARATOR(R.layout.block_separator, false),
    SLIDER(R.layout.block_slider_content, false),
    TEXT(R.layout.block_text, false),
    TOGGLE(R.layout.block_toggle, false),
    UNKNOWN(0, false);

    /** The layout of the block; 0 for a block that shows nothing. */
    public final int viewType;
    public final boolean isDefaultElevation;

    BlockType(int viewType, boolean isDefaultElevation) {
        this.viewType = viewType;
        this.isDefaultElevation = isDefaultElevation;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isDefaultElevation() {
        return isDefaultElevation;
    }

    @JsonValue
    public String getKey() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    /** An unknown or missing type key gives UNKNOWN. */
    @JsonCreator
    public static BlockType fromKey(String key) {
        for (BlockType type : values()) {
            if (type.getKey().equalsIgnoreCase(key)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Inflates the block's layout into a holder; an elevated block takes the layout's "_elevated"
     * form where there is one.
     */
    public BlockCreator.BlockViewHolder createBlockViewHolder(ViewGroup parent, boolean elevated) {
        if (this == SLIDER) {
            // The slider's content is a merge: it goes into a frame, the card layout when raised.
            ViewGroup frame = elevated
                    ? (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.block_slider_elevated, parent, false)
                    : new FrameLayout(parent.getContext());
            if (!elevated) {
                frame.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            BlockSliderContentBinding.inflate(LayoutInflater.from(parent.getContext()), frame);
            return new SliderBlockCreator.SliderBlockViewHolder(frame);
        }
        Resources res = parent.getResources();
        int layout = elevated
                ? res.getIdentifier(res.getResourceEntryName(viewType) + "_elevated", "layout", parent.getContext().getPackageName())
                : 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout != 0 ? layout : viewType, parent, false);
        if (this == ATTACHMENT) {
            return new AttachmentBlockCreator.AttachmentViewHolder((ViewGroup) view);
        }
        if (this == SELECT) {
            return new SelectBlockCreator.SelectViewHolder((ViewGroup) view);
        }
        if (this == EDIT_TEXT) {
            return new HintEditTextBlockCreator.HintEditTextViewHolder((ViewGroup) view);
        }
        if (this == TOGGLE) {
            return new ToggleBlockCreator.ToggleViewHolder((ViewGroup) view);
        }
        if (this == LIST) {
            return new ListBlockCreator.ListViewHolder((ViewGroup) view);
        }
        if (this == MEETING) {
            return new MeetingBlockCreator.MeetingViewHolder((ViewGroup) view);
        }
        if (this == FEED_COMMENT) {
            // The raised comment is its content inside the card frame (block_feed_comment_elevated).
            if (elevated) {
                LayoutInflater.from(parent.getContext()).inflate(R.layout.block_feed_comment, (ViewGroup) view, true);
            }
            return new CommentBlockCreator.FeedCommentViewHolder((ViewGroup) view);
        }
        return this == CARD ? new CardBlockCreator.CardBlockViewHolder((ViewGroup) view) : new BlockCreator.BlockViewHolder((ViewGroup) view);
    }

    /** The first type drawn with the layout; UNKNOWN for another layout. */
    public static BlockType fromViewType(int viewType) {
        for (BlockType type : values()) {
            if (type.viewType == viewType && viewType != 0) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
