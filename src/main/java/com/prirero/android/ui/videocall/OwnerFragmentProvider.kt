package com.prirero.android.ui.videocall

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the fragment that owns the view model store
class OwnerFragmentProvider(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {

    /**
     * Always returns the fragment passed to the constructor; it is never looked up again.
     */
    fun ownerFragment(): Fragment {
        return fragment
    }

    override fun invoke(): Fragment {
        return ownerFragment()
    }
}
