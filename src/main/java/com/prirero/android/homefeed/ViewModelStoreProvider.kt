/*
 * Calls the owner function on every invocation and returns that owner's viewModelStore, keeping
 * nothing between calls.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import o.createWithTime
import o.getLastReplayedLockedannotations

class ViewModelStoreProvider(private val owner: Function0<createWithTime>) : Function0<getLastReplayedLockedannotations> {

    override fun invoke() = provide()

    fun provide(): getLastReplayedLockedannotations = owner().viewModelStore
}
