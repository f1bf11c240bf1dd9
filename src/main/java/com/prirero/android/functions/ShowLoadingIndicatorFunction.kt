/*
 * Shows or hides the host activity's loading indicator from the "enabled" parameter, and does
 * nothing unless the fragment's activity is a PrireRoActivity.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity

class ShowLoadingIndicatorFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        val host = fragment.activity
        if (host is PrireRoActivity) {
            val enabled = parameters["enabled"] as? Boolean
            host.showLoadingIndicator(enabled ?: false)
        }
    }
}
