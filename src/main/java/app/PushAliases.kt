package app

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.utils.NavFrg
import java.lang.ref.WeakReference
import shared.InAppNotificationEvent
import shared.NotificationHub

// A received push's bases.
typealias PushContentHandler<D> = o.ContentNotification<D>
typealias NotificationHandler<D> = o.ContentNotification<D>
typealias ReflectedMethods = o.ReflectionCache

/** The app as the push handlers see it: whether its screen shows, and the document open there. */
object AppState {
    private var activity = WeakReference<PrireRoActivity>(null)

    fun track(activity: PrireRoActivity) {
        this.activity = WeakReference(activity)
    }

    fun isActive(): Boolean = activity.get()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    fun currentDocId(): String? = (activity.get()?.currentFragment as? NavFrg<*>)?.navDoc?.id
}

/** Where an in-app notice's intent goes: it is posted as the postnotification action posts one. */
fun navigator() = InAppNotices

object InAppNotices {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun startActivity(intent: Intent) {
        val data = intent.getSerializableExtra("data") as? Map<String, Any>
        NotificationHub.events().inAppFlow.tryEmit(InAppNotificationEvent(intent.action.orEmpty(), data ?: emptyMap()))
        Injection.broadcastManager().sendBroadcast(intent)
    }
}

/** The in-app notices that show something, by their name; PrireRoActivity hands each notice posted to its handler. */
object NotificationHandlers {
    interface Handler {
        fun showNotification(data: Map<String, Any>?)
    }

    /** The handlers by the push's notice name. */
    private val handlers: Map<String, Handler> = mapOf("non_intrusive_notification" to NonIntrusiveNotificationHandler)

    fun show(notice: InAppNotificationEvent) {
        handlers[notice.action]?.showNotification(notice.data)
    }
}
