/*
 * Abstract notification base holding typed content that only subclasses can construct.
 */
package o

import com.prirero.android.services.gcm.content.NotificationContent

abstract class ContentNotification<D : NotificationContent.NotificationData>
    protected constructor(@JvmField val content: NotificationContent<D>) : BaseNotification()
