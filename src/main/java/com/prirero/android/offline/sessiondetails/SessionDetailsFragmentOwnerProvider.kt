/*
 * Returns the fragment it was constructed with each time it is invoked.
 */
package com.prirero.android.offline.sessiondetails

import androidx.fragment.app.Fragment

class SessionDetailsFragmentOwnerProvider(private val owner: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return owner
    }
}
