/*
 * Orders maps by integer nav_bar_index ascending; a missing or non-Int index sorts last.
 */
package com.prirero.android.bottombar

class NavBarIndexComparator<T> : Comparator<Map<String,Any?>> {
    override fun compare(o1: Map<String, Any?>, o2: Map<String, Any?>): Int {
        val a = o1["nav_bar_index"] as? Int
        val b = o2["nav_bar_index"] as? Int
        return compareValues(a ?: Int.MAX_VALUE, b ?: Int.MAX_VALUE)
    }
}
