/*
 * Fills a ConversationRowInfo from a row's render values, starting from the base class's result
 * for the same values. Display texts go through renderString. Identifiers and raw message fields
 * are taken as plain text by text(). The timestamp and the flags are typed through CouchTyper.
 * createInfoObject supplies this class's own info type.
 */
package com.prirero.android.adapters.recyclerviews;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.prirero.android.utils.RenderValues;

import o.AbstractRowRenderer;

/** A conversation row's info: its title, avatar, last message and state, rendered from the row's values. */
public class ConversationRowInfoCalculator extends AbstractRowRenderer<ConversationRowInfo> {
    @Override
    public ConversationRowInfo preCalculateRow(RenderValues values) {
        ConversationRowInfo rowInfo = super.preCalculateRow(values);
        rowInfo.title = renderString(values, "title");
        rowInfo.subtitle = renderString(values, "subtitle");
        rowInfo.img = renderString(values, "img");
        rowInfo.avatar = renderString(values, "avatar");
        rowInfo.badge = renderString(values, "badge");
        rowInfo.backgroundImage = renderString(values, "background_img");
        rowInfo.senderName = renderString(values, "sender_name");
        rowInfo.preview = renderString(values, "preview");
        // 0 is passed as the default for a timestamp that CouchTyper cannot give.
        rowInfo.timestamp = CouchTyper.toLong(values.get("timestamp"), 0L);
        rowInfo.dateText = renderString(values, "date_text");
        rowInfo.icon = renderString(values, "icon");
        rowInfo.unread = CouchTyper.toBoolean(values.get("unread"));
        rowInfo.pinned = CouchTyper.toBoolean(values.get("pinned"));
        // A message's own values: MessageSender's fields, "last" set on the latest call start
        rowInfo.messageId = text(values, "_id");
        rowInfo.conversationId = text(values, "conversation_id");
        rowInfo.senderPid = text(values, "from");
        rowInfo.type = text(values, "type");
        rowInfo.messageText = text(values, "body");
        rowInfo.systemText = renderString(values, "system_text");
        rowInfo.timeText = renderString(values, "time_text");
        rowInfo.readStatus = text(values, "read_status");
        rowInfo.isCallJoinable = CouchTyper.toBoolean(values.get("last"));
        // Reuses the timestamp read above, so sentAt and timestamp always agree, including the 0
        // default.
        rowInfo.sentAt = rowInfo.timestamp;
        return rowInfo;
    }

    /**
     * Unlike renderString, the value is not rendered and is only turned into text with toString. A
     * missing key gives null rather than any default.
     */
    private static String text(RenderValues values, String key) {
        Object value = values.get(key);
        return value != null ? value.toString() : null;
    }

    @Override
    protected ConversationRowInfo createInfoObject() {
        return new ConversationRowInfo();
    }
}
