package com.prirero.android.attendancescanner.ui.container

import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.ModalSheetState
import o.PagerStateHolder
import o.StateHolder

internal class BackPressedHandler(private val sheetState: ModalSheetState, private val scope: CoroutineScope, private val pagerState: PagerStateHolder, private val fragment: SessionCheckInFragment) : () -> Unit {
    /**
     * Back closes an open sheet first. Otherwise it pops the fragment on page zero or below, or
     * scrolls the pager back one page.
     */
    fun handleBackPressed() {
        if ((sheetState.swipeableState.currentValueState as StateHolder<*>).value != ModalBottomSheetValue.Hidden) {
            this.scope.launch {
                ModalSheetState.animateToValue(sheetState, ModalBottomSheetValue.Hidden)
            }
        } else if (((this.pagerState.currentPageState as StateHolder<*>).value as Number).toInt() <= 0) {
            this.fragment.findNavController().popBackStack()
        } else {
            this.scope.launch {
                PagerStateHolder.scrollBack(pagerState)
            }
        }
        // Runs after every branch. It does not wait for the launched animations, and it is skipped
        // when the fragment has no activity.
        val activity = this.fragment.activity
        if (activity != null) {
            activity.requestedOrientation = 1
        }
    }

    override fun invoke() {
        handleBackPressed()
    }
}
