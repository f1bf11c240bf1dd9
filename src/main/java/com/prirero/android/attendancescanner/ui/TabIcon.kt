/*
 * Lambda taking a composer and change flags that passes item.resourceId, through s6, together with
 * tintColor to a single drawing call, or skips that call.
 */
package com.prirero.android.attendancescanner.ui

import o.AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1
import o.getAvailableLocales
import o.s6

class TabIcon(
    private val item: PaxListTab,
    private val tintColor: Long
) : (getAvailableLocales, Int) -> Unit {

    override operator fun invoke(composer: getAvailableLocales, changed: Int) {
        // The call is skipped only when changed masked with 11 equals 2 and readMillis() returns
        // true; for example, changed 6 gives 6 and 11 = 2, which can skip, while changed 3 gives
        // 3, which always draws.
        if ((changed and 11) != 2 || !composer.readMillis()) {
            AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
                s6.BuiltInFictitiousFunctionClassFactory(item.resourceId, composer, 0),
                null,
                null,
                tintColor,
                composer,
                56,
                4
            )
        } else {
            composer.getShowSelectionIndicator()
        }
    }
}
