/*
 * Gives a map's integer nav_bar_index, or Int.MAX_VALUE when missing or non-Int.
 */
package com.prirero.android.bottombar

internal object NavBarIndexMapper: (Map<String, Any>) -> Int { override fun invoke(it: Map<String, Any>) = (it["nav_bar_index"] as? Int) ?: Int.MAX_VALUE }
