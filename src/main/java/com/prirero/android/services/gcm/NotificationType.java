package com.prirero.android.services.gcm;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The kinds of push content, by the "notification_type" of a push's json_content.
 */
public enum NotificationType {
    @JsonProperty("event_removal") EVEN_REMOVAL,
    @JsonProperty("live_app_script") LIVE_APP_SCRIPT,
    @JsonProperty("display_notification") DISPLAY_NOTIFICATION,
    @JsonProperty("in_app_notification") IN_APP_NOTIFICATION
}
