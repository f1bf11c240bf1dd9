package com.prirero.android.services.gcm.content;

/** The push that takes an event off the device, with the message to show after. */
public class EventRemovalContent extends NotificationContent<EventRemovalContent.EventRemovalData> {
    public static class EventRemovalData implements NotificationContent.NotificationData {
        public Message postRemovalMessage;
    }
}
