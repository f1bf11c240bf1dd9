package com.prirero.android.services.gcm.content;

import com.prirero.android.models.AppScriptInfo;

/** A chat message's push content. */
public class DisplayMessageContent extends NotificationContent<DisplayMessageContent.MessageData> {

    /**
     * The message: the notification to show (its id, text and the app script it notifies with), the script that
     * may handle it in the app instead, and for a poll its context, document, execution and type.
     */
    public static class MessageData implements NotificationContent.NotificationData {
        public String notificationId;
        public Message message;
        public AppScriptInfo notificationJsInfo;
        public AppScriptInfo handleMessageJsInfo;
        public String ctx;
        public String docId;
        public String executionId;
        public String type;
    }
}
