package com.prirero.android.services.gcm.content;

/** The content of a push whose json_content can't be read: no kind, no data. */
public class UndefinedNotificationContent extends NotificationContent<NotificationContent.NotificationData> {
}
