/*
 * Maps any list item to a content type; contentTypeOf ignores its argument and always returns
 * null.
 */
package com.prirero.android.offline.sessiondetails

import kotlin.jvm.functions.Function1

object SessionItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return contentTypeOf(item)
    }

    // Items carry no content type.
    fun contentTypeOf(sessionItemModel: Any?): Void? = null

}
