/*
 * Shows a long toast at the bottom of the screen when a broadcast carries a list of content
 * changes under the "extras" key. Change names that the current event is set not to announce are
 * dropped first. If nothing is left, no toast is shown. A lone "SESSIONS_UPDATE" picks the agenda
 * message, and any other mix picks the general one.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.prirero.android.R
import com.prirero.android.PrireRoActivity

class EventUpdateReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The list is copied, so removals never touch the intent's own list; a null intent, extras
        // or key skips everything.
        intent?.extras?.getStringArrayList("extras")?.toMutableList()?.let { changes ->
            // test configuration settings to see if we handle this change
            // if we don't remove it from the changes collection
            if (eventState().isAvailable()) {
                val prireRoEvent = eventState().prireRoEvent
                if (!prireRoEvent.shouldShowAgendaContentUpdateMessages) {
                    changes.remove("SESSIONS_UPDATE")
                }
                if (!prireRoEvent.shouldShowMenuContentUpdateMessages) {
                    if (changes.contains("MENU_UPDATE")) {
                        changes.remove("MENU_UPDATE")
                    }
                }
            }

            // no more changes to show
            if (changes.isEmpty()) {
                return
            }

            val currentChanges = changes.toList()
            val inflater = activity.layoutInflater
            val layout = inflater.inflate(R.layout.online_toast, null)
            val messageText = layout.findViewById(R.id.toast_message) as TextView
            // For example, ["SESSIONS_UPDATE"] selects the agenda key, while ["SESSIONS_UPDATE",
            // "MENU_UPDATE"] selects the nav key.
            val localizationKey =
                if (currentChanges.size == 1 && currentChanges.first() == "SESSIONS_UPDATE")
                    "event_state_changes.agenda_sessions"
                else
                    "event_state_changes.nav_spotman"

            messageText.text = localizer().localize(localizationKey)
            with (Toast(activity)) {
                // The y offset is 64 dp in pixels, rounded; at density 2.0, 128.5 truncates to
                // 128.
                setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0,
                    (64 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
                duration = Toast.LENGTH_LONG
                view = layout
                show()
            }
        }
    }
}
