/*
 * Callback that passes each pid it receives to onPaxClicked on the fragment's view model.
 */
package com.prirero.android.attendancescanner.ui.container

internal class PaxClickedHandler(private val fragment: SessionCheckInFragment) : (String) -> Unit {
    fun onEvent(pid: String) {
        this.fragment.viewModel.onPaxClicked(pid)
    }

    override fun invoke(str: String) {
        onEvent(str)
    }
}
