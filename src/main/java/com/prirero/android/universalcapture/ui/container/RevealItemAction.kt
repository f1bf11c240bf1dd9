/*
 * Wraps revealing one fixed item index as a no-argument callback; each call launches the reveal in
 * the given scope and returns immediately.
 */
package com.prirero.android.universalcapture.ui.container

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import common.ItemScope

private class RevealItemAction(private val scope: CoroutineScope, private val itemScope: ItemScope, private val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        scope.launch {
            itemScope.reveal(index)
        }
    }

}
