package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.services.gcm.NotificationType;

/**
 * A push's json_content: its kind, the event and person it is for, and the kind's data. The kind picks the class;
 * an unknown kind fails to read (PushNotification.fromBundle then falls back).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "notification_type", visible = true)
@JsonSubTypes({
    @JsonSubTypes.Type(value = EventRemovalContent.class, name = "event_removal"),
    @JsonSubTypes.Type(value = LiveAppScriptContent.class, name = "live_app_script"),
    @JsonSubTypes.Type(value = DisplayMessageContent.class, name = "display_notification"),
    @JsonSubTypes.Type(value = InAppNotificationContent.class, name = "in_app_notification")
})
public abstract class NotificationContent<D extends NotificationContent.NotificationData> {
    public NotificationType notificationType;
    public String eventId;
    public String personId;
    public D data;

    /** The data of one kind of push. */
    public interface NotificationData {
    }

    /** A text that a push shows: title and body. */
    public static class Message {
        public String title;
        public String body;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + notificationType + ", " + eventId + "/" + personId + ")";
    }
}
