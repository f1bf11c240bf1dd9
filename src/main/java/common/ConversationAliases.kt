package common

import android.content.Intent
import com.prirero.android.appreload.BaseAppReloadReceiver

// The conversation screen's parts.
typealias AppContext = app.ApplicationContextHolder
typealias RowInfoCalculator<I> = o.RowInflater<I>

fun appScriptsExecutor() = app.Injection.appScriptsExecutor
fun translator() = app.Injection.trHelper()
fun sessionManager() = app.Injection.session()
fun provideContrastModeHelper() = app.Injection.contrastModeHelper

/**
 * The reload receiver of a screen that tells what came: an in-app notice (the action with its
 * extra "data") goes to [onNotificationData] under the action's name, any other trigger to
 * [onNotify].
 */
abstract class NotifyingAppReloadReceiver : BaseAppReloadReceiver() {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun handleReloadIntent(intent: Intent) {
        val data = intent.getSerializableExtra("data") as? HashMap<String, Any>
        if (data != null) {
            onNotificationData(intent.action.orEmpty(), data)
        } else {
            onNotify()
        }
    }

    abstract fun onNotify()

    abstract fun onDocumentChanged(changedDoc: HashMap<String, Any>)

    abstract fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>)
}

fun Throwable.logError() = Logger.exception(this)

typealias ConversationNavView = o.ConversationNavPage
