/*
 * Reacts to connection broadcasts for one PrireRoActivity, choosing a branch from the intent's
 * STATE_EXTRA string. A null intent, a missing extra or any other value does nothing. A lost
 * connection shows an offline dialog, or turns offline mode on when the fragment manager can no
 * longer take a dialog. A regained connection shows a short custom toast with a translated message
 * near the bottom of the screen.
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
import com.prirero.android.offline.OfflineDialog

import kotlinx.coroutines.launch

class ConnectionStateReceiver(private val activity: PrireRoActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val state = intent?.getStringExtra("STATE_EXTRA") ?: return

        when (state) {
            "STATE_CONNECTION_LOST" -> {
                val fragmentManager = activity.supportFragmentManager

                // Once the screen's state is saved no dialog can be shown: the app turns its offline mode on
                // instead.
                if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                    val offlineModeManager = AppServices.offlineModeManager()
                    // The switch runs on the offline manager's own coroutine scope, so onReceive
                    // returns without waiting for it.
                    offlineModeManager.scope.launch { offlineModeManager.setOfflineMode(true) }
                } else {
                    OfflineDialog.newInstance().show(fragmentManager, "")
                }
            }

            "STATE_CONNECTION_REGAINED" -> {
                val customView = activity.layoutInflater.inflate(R.layout.online_toast, null)

                val textView = customView.findViewById<TextView>(R.id.toast_message)
                textView.text = AppServices.trHelper().translate("offline.online")

                val toast = Toast(activity)
                // The 64 dp offset becomes pixels with rounding: at density 2.0, 64 * 2.0 + 0.5 =
                // 128.5, which truncates to 128.
                toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, (Resources.getSystem().displayMetrics.density * 64.0f + 0.5f).toInt())
                toast.duration = Toast.LENGTH_SHORT
                toast.view = customView
                toast.show()
            }
        }
    }
}
