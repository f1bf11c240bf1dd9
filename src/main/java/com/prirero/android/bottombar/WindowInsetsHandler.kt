package com.prirero.android.bottombar

import android.view.View
import androidx.core.view.WindowInsetsCompat
import common.InitialState

/**
 * Window insets callback that leaves the view unchanged.
 */
internal object WindowInsetsHandler : (View, WindowInsetsCompat, InitialState) -> Unit {
    /**
     * Lets this object be passed wherever a (View, WindowInsetsCompat, InitialState) -> Unit
     * callback is expected.
     */
    override fun invoke(window: View, insets: WindowInsetsCompat, reference: InitialState) {
        handleWindowInsets(window, insets, reference)
    }

    /**
     * Does nothing with the insets.
     */
    fun handleWindowInsets(view: View, insets: WindowInsetsCompat, initialState: InitialState) {
    }
}
