/*
 * A function object that returns null for every input, including null.
 */
package com.prirero.android.attendancescanner.ui

object SearchListNullType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
