/*
 * Serializable row data carrying two field sets, one for a conversation list entry (preview,
 * unread, pinned) and one for a single message inside a conversation.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class ConversationRowInfo extends RowInfo {
    private static final long serialVersionUID = -5615889567293919111L;

    public String title;
    public String subtitle;
    public String img;
    public String avatar;
    public String badge;
    public String backgroundImage;
    public String senderName;

    public String preview;
    public long timestamp;
    public String dateText;

    public String icon;

    public boolean unread;
    public boolean pinned;

    // A message of a conversation (ConversationAdapter)
    public String messageId;
    public String conversationId;
    public String senderPid;
    public String type;
    public String messageText;
    public String systemText;
    public String timeText;
    public String readStatus;
    public boolean isCallJoinable;
    public boolean isSending;
    public long sentAt;

    /** Messages stand in the order they were sent. */
    public long getSortKey() {
        // Returns sentAt unchanged, so a row whose sentAt was never set keys as 0 and sorts ahead
        // of any positive time.
        return sentAt;
    }
}
