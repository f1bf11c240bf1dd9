/*
 * Wraps one fixed fragment as a no-argument function; every call returns that same instance.
 */
package com.prirero.android.homefeed

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    fun provide(): Fragment = fragment

    override fun invoke() = provide()
}
