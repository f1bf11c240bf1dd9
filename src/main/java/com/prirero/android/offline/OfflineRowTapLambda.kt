/*
 * For a tapped row, sends one local broadcast per entry in the row's target, each carrying that
 * entry as the "target" extra. A null target sends nothing.
 */
package com.prirero.android.offline

import android.content.Intent
import com.prirero.android.spotmanmenu.rows.Row
import o.BannerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class OfflineRowTapLambda(private val row: Row, private val view: BannerView) : Function0<Unit> {
    override fun invoke() {
        row.target?.forEach {
            val context = view.context
            val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
            intent.putExtra("target", it)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
