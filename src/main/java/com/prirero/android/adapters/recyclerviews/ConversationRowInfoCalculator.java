package com.prirero.android.adapters.recyclerviews;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.prirero.android.utils.RenderValues;

import o.AbstractRowRenderer;

/** A conversation row's info: its title, avatar, last message and state, rendered from the row's values (s3R). */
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
        rowInfo.timestamp = CouchTyper.toLong(values.get("timestamp"), 0L);
        rowInfo.dateText = renderString(values, "date_text");
        rowInfo.icon = renderString(values, "icon");
        rowInfo.unread = CouchTyper.toBoolean(values.get("unread"));
        rowInfo.pinned = CouchTyper.toBoolean(values.get("pinned"));
        return rowInfo;
    }

    @Override
    protected ConversationRowInfo createInfoObject() {
        return new ConversationRowInfo();
    }
}
