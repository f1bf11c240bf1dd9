package support

import android.os.Bundle
import androidx.core.os.bundleOf
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/**
 * The extras of an in-app notification's intent, under the keys that
 * app/NonIntrusiveNotificationHandler.createBundle uses (that file is out of the build).
 */
object InAppBundleFactory {
    @JvmStatic
    fun createBundle(data: InAppNotificationContent, style: InAppNotificationStyle, action: InAppAction, duration: Int): Bundle =
        bundleOf(
            "data" to data,
            "notification_style" to style,
            "notification_action" to action,
            "notification_duration" to duration
        )
}
