/*
 * Selects the tab named by the row's title. The cast fails for any row that is not a
 * TabBarItemRow.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.participantsLocal

internal class OfflineTabTitleLambda(private val row: Row) : Function0<Unit> {
    override fun invoke() {
        participantsLocal.getValueHolder().selectTab((row as TabBarItemRow).title)
    }
}
