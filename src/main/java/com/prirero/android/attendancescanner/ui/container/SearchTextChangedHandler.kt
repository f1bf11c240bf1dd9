/*
 * Callback that forwards each change of search text to the fragment's view model.
 */
package com.prirero.android.attendancescanner.ui.container

internal class SearchTextChangedHandler(private val fragment: SessionCheckInFragment) : (String) -> Unit {
    override fun invoke(str: String) {
        this.fragment.viewModel.onSearchTextChanged(str)
    }
}
