/*
 * Action handler that ignores its ActionScope and passes the text captured at construction to
 * onChange, so every call repeats the same string.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import o.ActionScope

internal class SearchFieldTextChange(private val onChange: Function1<String, Unit>, private val text: String) : Lambda<Unit>(1), Function1<ActionScope, Unit> {

    override fun invoke(p1: ActionScope) {
        onChange.invoke(text)
    }
}
