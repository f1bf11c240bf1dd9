package com.prirero.android.universalcapture.ui.container

import kotlinx.coroutines.flow.FlowCollector
import common.HashHelper

internal class ViewModelHashLogger(private val fragment: UniversalCaptureFragment) :
    FlowCollector<Int> {
    /**
     * The emitted Int is ignored; every emission dispatches the same view model.
     */
    override suspend fun emit(value: Int) {
        // Passes the view model to an indirect call selected by the two keys.
        val args = arrayOfNulls<Any>(1)
        args[0] = fragment.viewModel
        // identityHashCode is used, so an overridden hashCode on the view model never changes this
        // value.
        HashHelper.dispatch(args, -1073073212, 1073073212, System.identityHashCode(args[0]))
    }
}
