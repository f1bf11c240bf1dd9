/*
 * Done handler for the search field: it ignores the submitted text, calls request on the focus
 * callback if one was given, and then calls onClose, always in that order.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import o.FocusRequestCallback

internal class TopBarSearchChange(
    private val focusRequest: FocusRequestCallback?,
    private val onClose: Function0<Unit>
) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(p1: String) {
        focusRequest?.request()
        onClose.invoke()
    }
}
