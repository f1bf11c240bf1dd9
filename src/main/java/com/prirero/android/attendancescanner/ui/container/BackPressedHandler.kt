/*
 * Decides what a back press does on the check-in screen and exposes it as a no-argument function,
 * so it can serve as a callback. The screen is set back to portrait after every press.
 */
package com.prirero.android.attendancescanner.ui.container

import android.content.pm.ActivityInfo
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
internal class BackPressedHandler(private val sheetState: ModalBottomSheetState, private val scope: CoroutineScope, private val pagerState: PagerState, private val fragment: SessionCheckInFragment) : () -> Unit {
    fun handleBackPressed() {
        // An open sheet takes priority: it is hidden, and the pager stays on its current page.
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
            this.scope.launch {
                sheetState.hide()
            }
        } else if (this.pagerState.currentPage <= 0) {
            this.fragment.findNavController().popBackStack()
        } else {
            this.scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage - 1)
            }
        }
        val activity = this.fragment.activity
        if (activity != null) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun invoke() {
        handleBackPressed()
    }
}
