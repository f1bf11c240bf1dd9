/*
 * First calls findIgnoreUnknownProperties on keyboardController, skipped when it is null, then
 * sets textState's value to an empty string.
 */
package com.prirero.android.attendancescanner.ui

import o.fold
import o.r5

internal class SearchTabClearTextAction(
    private val keyboardController: r5?,
    private val textState: fold<String>,
) : (() -> Unit) {
    override fun invoke() {
        keyboardController?.findIgnoreUnknownProperties()
        textState.value = ""
    }
}
