/*
 * Accepts a map only if is_in_nav_bar is true and nav_bar_index is present.
 */
package com.prirero.android.bottombar

internal object IsInNavBarFilter: (Map<String, Any>) -> Boolean { override fun invoke(value: Map<String, Any>) = value["is_in_nav_bar"] == true && value["nav_bar_index"] != null }
