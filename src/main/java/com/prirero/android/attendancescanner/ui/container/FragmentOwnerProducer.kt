/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
