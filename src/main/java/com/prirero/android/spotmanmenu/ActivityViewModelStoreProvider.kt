/*
 * Returns the view-model store of the fragment's host activity when called, throwing while the
 * fragment is detached.
 */
package com.prirero.android.spotmanmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override operator fun invoke() = fragment.requireActivity().viewModelStore
}
