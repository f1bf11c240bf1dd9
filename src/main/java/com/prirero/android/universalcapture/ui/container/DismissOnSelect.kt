/*
 * Adapts a plain dismiss callback to a selection listener, ignoring which item was selected.
 */
package com.prirero.android.universalcapture.ui.container

import common.SelectionItem

internal class DismissOnSelect(private val onDismiss: () -> Unit) : (SelectionItem) -> Unit {
    override fun invoke(it: SelectionItem) {
        onDismiss()
    }
}
