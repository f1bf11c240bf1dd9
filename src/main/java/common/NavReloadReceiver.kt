package common

import android.content.Intent
import com.prirero.android.appreload.BaseAppReloadReceiver

/**
 * The reload receiver of a screen that tells what came: an in-app notice (the action with its
 * extra "data", see InAppNotificationIntent) goes to [onNotificationData] by its name, any other
 * trigger to [onNotify].
 */
abstract class NavReloadReceiver : BaseAppReloadReceiver() {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun handleReloadIntent(intent: Intent) {
        val data = intent.getSerializableExtra("data") as? HashMap<String, Any?>
        if (data != null) {
            onNotificationData(mapOf(intent.action.orEmpty() to arrayListOf(data)))
        } else {
            onNotify()
        }
    }

    abstract fun onNotify()

    abstract fun onNotificationData(notification: Map<String, ArrayList<HashMap<String, Any?>>>?)

    abstract fun onDocumentChanged(changedDoc: List<HashMap<String, Any?>>)
}
