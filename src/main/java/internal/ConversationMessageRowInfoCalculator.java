/*
 * Builds a message row's info in two steps: the base inflater's buildRowInfo fills the shared
 * fields and returns the typed info, then the message's own keys are rendered from the same render
 * values onto it.
 */
package internal;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;
import com.prirero.android.utils.RenderValues;

import o.BasicRowInflater;

/** A message row's info: the base row's fields and the message's sender, text, time and type. */
public class ConversationMessageRowInfoCalculator extends BasicRowInflater<MessageRowInfo> {
    @Override
    public MessageRowInfo buildRowInfo(RenderValues renderValues) {
        MessageRowInfo rowInfo = super.buildRowInfo(renderValues);
        rowInfo.senderName = renderString(renderValues, "sender_name");
        rowInfo.message = renderString(renderValues, "message");
        rowInfo.timestamp = renderString(renderValues, "timestamp");
        // message_type is taken raw from the values, not rendered, and CouchTyper.toInt turns it
        // into an int with 0 as the fallback it is given.
        rowInfo.messageType = CouchTyper.toInt(renderValues.get("message_type"), 0);
        rowInfo.icon = renderString(renderValues, "icon");
        return rowInfo;
    }

    @Override
    protected MessageRowInfo createRowInfo() {
        return new MessageRowInfo();
    }
}
