/*
 * A function that returns the same Fragment it was constructed with on every call.
 */
package com.prirero.android.bottombar

import androidx.fragment.app.Fragment

class FragmentProvider(
  private val fragment: Fragment,
) : () -> Fragment {
  fun provideFragment(): Fragment = fragment

  override fun invoke(): Fragment = provideFragment()
}
