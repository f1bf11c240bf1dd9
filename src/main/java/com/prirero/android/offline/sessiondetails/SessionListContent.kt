/*
 * Connects a content slot to the fragment. Unless the group can be skipped, it reads the current
 * session filter from the view model and composes the fragment's session details with it.
 */
package com.prirero.android.offline.sessiondetails

import kotlin.Unit
import kotlin.jvm.functions.Function3
import androidx.compose.runtime.Composer
import repackaged.ContentScope
import repackaged.SessionDetailsState
import o.StateHolder

internal class SessionListContent(
    private val fragment: SessionDetailsFragment
) : Function3<ContentScope, Composer, Int, Unit> {
    override fun invoke(scope: ContentScope, composer: Composer, changed: Int) {
        if (changed and 81 == 16 && composer.canSkip())
            composer.skipToGroupEnd()
        else {
            val mutableState =
                (this.fragment.getViewModel().sessionState as StateHolder).currentValue()
            val ipFilter = mutableState as SessionDetailsState.SessionFilter
            this.fragment.SessionDetailsContent(ipFilter, composer, 72)
        }
    }
}
