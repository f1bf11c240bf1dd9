/*
 * Click callback that reads the query text held by the state holder and, when it is non-empty, has
 * the fragment's view model load blocks for that text with true as the second argument.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import lib.CallDispatcher
import lib.HeldValue

/**
 * Reloads the blocks for the current text; with no text the call goes through [CallDispatcher].
 */
internal class BlocksListClick(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val textState = holder.queryState as HeldValue
        val text = textState.current() as String
        val hasText = text.length != 0
        if (hasText) {
            fragment.viewModel.loadBlocks(textState.current() as String, true)
        } else {
            // The view model goes into a one-slot array, and its identity hash is passed alongside
            // it.
            val args = arrayOfNulls<Any>(1)
            args[0] = fragment.viewModel
            CallDispatcher.dispatch(args, 172429818, -172429815, System.identityHashCode(args[0]))
        }
    }
}
