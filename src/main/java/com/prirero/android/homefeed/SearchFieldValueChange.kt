/*
 * Forwards each new string unchanged to the wrapped onChange callback and adds no filtering or
 * state of its own.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class SearchFieldValueChange(private val onChange: Function1<String, Unit>) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(p1: String) {
        onChange.invoke(p1)
    }
}
