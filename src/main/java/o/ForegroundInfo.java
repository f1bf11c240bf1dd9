/*
 * Immutable value of a notification id, a Notification and a foreground service type. equals and
 * hashCode both use all three fields, so two instances match only when the ids, the types and the
 * notifications are all equal.
 */
package o;

import android.app.Notification;

public final class ForegroundInfo {
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Uses an exact class check, but since the class is final this behaves like instanceof
        // apart from rejecting null.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ForegroundInfo foregroundInfo = (ForegroundInfo) other;
        if (this.notificationId != foregroundInfo.notificationId) {
            return false;
        }
        if (this.foregroundServiceType != foregroundInfo.foregroundServiceType) {
            return false;
        }
        // The notification must not be null here, or a NullPointerException is thrown; hashCode
        // has the same requirement.
        return this.notification.equals(foregroundInfo.notification);
    }

    @Override
    public final int hashCode() {
        // With id 1 and type 2 this gives (1*31+2)*31 = 1023, plus the notification's hash.
        return (((this.notificationId * 31) + this.foregroundServiceType) * 31) + this.notification.hashCode();
    }

    @Override
    public final String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder("ForegroundInfo{");
        sb.append("mNotificationId=");
        sb.append(this.notificationId);
        sb.append(", mForegroundServiceType=");
        sb.append(this.foregroundServiceType);
        sb.append(", mNotification=");
        sb.append(this.notification);
        sb.append('}');
        return sb.toString();
    }
}
