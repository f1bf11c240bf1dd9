/*
 * Declares an in-app notification contract made of an empty callback type and a fluent builder
 * whose setters return the builder, with show ending the chain.
 */
package o;

import android.graphics.Bitmap;

import com.prirero.android.notification.inapp.InAppAction;
import com.prirero.android.notification.inapp.data.InAppNotificationStyle;

public interface InAppNotification {

    interface Callback {

    }

    interface Builder {
        Builder setImage(Bitmap iconBitmap, InAppNotificationStyle style);
        Builder setAction(InAppAction action);
        Builder setDuration(long durationMs);
        void show();
    }
}
