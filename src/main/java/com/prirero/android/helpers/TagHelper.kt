package com.prirero.android.helpers

/** Reads the values that views keep in their tags. */
object TagHelper {

    /** A tag that holds no Int gives null. */
    @JvmStatic
    fun getTagInt(tag: Any?): Int? = tag as? Int
}
