/*
 * Lazily supplies the hosting activity's ViewModelStore so ViewModels share the activity's scope.
 */
package com.prirero.android.fragments.sync

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Resolved on each call, so the fragment must be attached by then.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
