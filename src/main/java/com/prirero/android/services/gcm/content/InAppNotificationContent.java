package com.prirero.android.services.gcm.content;

import java.util.Map;

/** The push of an in-app notice: its name and data. */
public class InAppNotificationContent extends NotificationContent<InAppNotificationContent.InAppNotificationData> {
    public static class InAppNotificationData implements NotificationContent.NotificationData {
        public String notificationName;
        public Map<String, Object> notificationData;
    }
}
