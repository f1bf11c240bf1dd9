/*
 * Adapts SimpleAppReloadReceiver to a lambda, so a reload trigger from the base receiver runs the
 * supplied onReload callback.
 */
package o

import android.content.Context
import android.content.Intent
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver

class AppReloadReceiver(
    private val onReload: () -> Unit
) : SimpleAppReloadReceiver() {
    override fun onReloadTriggered() = onReload()

    /**
     * Adds nothing to the broadcast handling of the base receiver.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }
}
