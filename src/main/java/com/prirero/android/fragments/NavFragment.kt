package com.prirero.android.fragments

import com.fasterxml.jackson.annotation.JsonCreator
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.NavDoc

/**
 * The base of the server-driven screens: a NavFrg that draws its NavDoc through [navView] (a
 * NavView, a presenter or a view holder, set in onCreateView).
 */
abstract class NavFragment<ND : NavDoc, V> @JvmOverloads constructor(layoutId: Int = 0) : NavFrg<ND>(layoutId) {

    @JvmField
    var navView: V? = null

    fun setNavView(view: V) {
        navView = view
    }

    /** How a list screen sets out its rows ("decoration_type"): under index letters, under group headers, or plain. */
    enum class DecorationType(private val value: String) {
        IndexedDecoration("indexed"), GroupedDecoration("grouped"), PlainDecoration("plain");

        companion object {
            /** Any other value sets the rows out plainly. */
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String?): DecorationType =
                entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: PlainDecoration
        }
    }
}
