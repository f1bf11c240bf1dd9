/*
 * Renders the home feed for one navigation document by choosing a view for the current
 * HomeFeedUiState inside a restartable composition group. toComposable first launches an effect
 * keyed by the state's key. It then remembers two callbacks that forward script runs and video
 * analytics to the view model, and passes them to the error, list, media list, full-size image or
 * gallery view that matches the state. Loading, empty, idle and unknown states open and close an
 * empty group and draw nothing. The companion holds two shared counters, stepped by several
 * branches and by the static state-holder helpers.
 */
package com.prirero.android.homefeed

import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.AnimatableValue
import shared.BlocksErrorStateView
import shared.BlocksListUiState
import shared.BlocksListView
import shared.BlocksMediaListUiState
import shared.BlocksMediaListView
import shared.ComposeContext
import shared.Effects
import shared.ErrorUiState
import shared.FilterEmptyUiState
import shared.FilterLoadingUiState
import shared.FullsizeImageListUiState
import shared.FullsizeImageListView
import shared.GalleryPagerUiState
import shared.GalleryPagerView
import shared.HomeFeedUiState
import shared.IdleUiState
import shared.ListLoadingImageUiState
import shared.ListLoadingUiState
import shared.MutableStateHolder
import o.StateHolder

/**
 * Fragment bound to a BlocksListNavDoc. Its navDoc id decides a flag passed to the list views, and
 * its viewModel receives every callback built in toComposable.
 */
class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Every path calls beginRestartGroup and endRestartGroup once, so the group stays balanced.
     * The changed bits from the caller are shifted into the list calls and rewritten in the
     * restart lambda.
     */
    fun toComposable(uiState: HomeFeedUiState, text: String?, composer: ComposeContext, changed: Int) {
        val ignored = 2 % 2
        val c = composer.beginRestartGroup(-1288522873)
        // The effect is keyed by uiState.key(), so onStateKeyChanged runs when the key differs
        // from the previous composition, not on every recomposition.
        Effects.launchEffect(uiState.key(), { viewModel.onStateKeyChanged(uiState.key()) }, c)

        // remembered callbacks, recreated only when the view model changes
        val viewModel1 = viewModel
        // The remembered slot keeps the lambda between compositions. It is rebuilt only when the
        // viewModel reference changes, or when the slot still holds the empty marker on first
        // composition.
        c.beginGroup(1157296644)
        val viewModelChanged1 = c.hasChanged(viewModel1)
        var onExecuteValue = c.remembered()
        if (viewModelChanged1 || onExecuteValue === ComposeContext.Markers.empty()) {
            onExecuteValue = { name: String, info: AppScriptInfo? ->
                viewModel.executeAppScript(uiState.key(), name, info)
            }
            c.updateRemembered(onExecuteValue)
        }
        c.endGroup()
        // The remembered slot is untyped, so the cast restores the function type stored just
        // above.
        @Suppress("UNCHECKED_CAST")
        val onExecute = onExecuteValue as (String, AppScriptInfo?) -> Unit

        // Same remember pattern with its own group, so the analytics lambda is also reused across
        // recompositions.
        val viewModel2 = viewModel
        c.beginGroup(1157296644)
        val viewModelChanged2 = c.hasChanged(viewModel2)
        var onVideoAnalyticsValue = c.remembered()
        if (viewModelChanged2 || onVideoAnalyticsValue === ComposeContext.Markers.empty()) {
            onVideoAnalyticsValue = { event: LiveStreamEvent ->
                viewModel.sendVideoAnalytics(event)
            }
            c.updateRemembered(onVideoAnalyticsValue)
        }
        c.endGroup()
        @Suppress("UNCHECKED_CAST")
        val onVideoAnalyticsRequest = onVideoAnalyticsValue as (LiveStreamEvent) -> Unit

        // Each branch opens a group with its own key, so switching state type replaces the subtree
        // rather than reusing another view's slots.
        when (uiState) {
            is ErrorUiState -> {
                // branchState becomes (branchSeed + 91) mod 128; for example, seed 50 gives 141
                // mod 128 = 13.
                val next = branchSeed + 91
                branchState = next % 128
                val parity = next % 2
                c.beginGroup(293251358)
                BlocksErrorStateView.blocksErrorState(uiState, onExecute, null, c, 8, 4)
                c.endGroup()
            }
            is BlocksListUiState -> {
                c.beginGroup(293251426)
                // Builds the two ids for which the list gets a true flag. Any other navDoc.id
                // gives false.
                val ids = arrayOfNulls<String>(2)
                val decoded = arrayOfNulls<Any>(1)
                decryptString(byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 1), false, intArrayOf(), decoded)
                ids[0] = (decoded[0] as String).intern()
                val decoded1 = arrayOfNulls<Any>(1)
                decryptString(byteArrayOf(1, 1, 1, 1, 1, 1, 0, 1), false, intArrayOf(), decoded1)
                ids[1] = (decoded1[0] as String).intern()
                // (changed shl 6) and 0x1c00 moves bits 4 to 6 of changed into bits 10 to 12. For
                // changed = 0x30 that is 0xC00, and or-ing 0x40008 yields 0x40C08.
                BlocksListView.BlocksList(
                    uiState, onExecute, onVideoAnalyticsRequest, text,
                    listOf(*ids).contains(navDoc.id),
                    viewModel.uiConfig().noUserFeedback, c, ((changed shl 6) and 0x1c00) or 0x40008, 0
                )
                c.endGroup()
            }
            is BlocksMediaListUiState -> {
                c.beginGroup(293251831)
                // Same id check and flag arithmetic as the BlocksListUiState branch, applied to
                // the media list.
                val ids = arrayOfNulls<String>(2)
                val decoded = arrayOfNulls<Any>(1)
                decryptString(byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 1), false, intArrayOf(), decoded)
                ids[0] = (decoded[0] as String).intern()
                val decoded1 = arrayOfNulls<Any>(1)
                decryptString(byteArrayOf(1, 1, 1, 1, 1, 1, 0, 1), false, intArrayOf(), decoded1)
                ids[1] = (decoded1[0] as String).intern()
                BlocksMediaListView.BlocksMediaList(
                    uiState, onExecute, onVideoAnalyticsRequest, text,
                    listOf(*ids).contains(navDoc.id),
                    viewModel.uiConfig().noUserFeedback, c, ((changed shl 6) and 0x1c00) or 0x40008, 0
                )
                c.endGroup()
            }
            is FullsizeImageListUiState -> {
                // branchSeed becomes (branchState + 19) mod 128; with branchState 120 that is 11.
                val next = branchState + 19
                branchSeed = next % 128
                val parity = next % 2
                c.beginGroup(293252234)
                FullsizeImageListView.blocksFullsizeImageList(uiState, onExecute, c, 8)
                c.endGroup()
            }
            is GalleryPagerUiState -> {
                val next = branchState + 83
                branchSeed = next % 128
                // Both arms open the same group key and render the same gallery, so the output
                // does not depend on the counter's parity.
                if (next % 2 != 0) {
                    c.beginGroup(293252311)
                    GalleryPagerView.blocksGalleryPagerList(uiState, onExecute, c, 8, 0)
                    c.endGroup()
                } else {
                    c.beginGroup(293252311)
                    GalleryPagerView.blocksGalleryPagerList(uiState, onExecute, c, 8, 0)
                    c.endGroup()
                }
            }
            is FilterLoadingUiState -> {
                val next = branchSeed + 65
                branchState = next % 128
                val parity = next % 2
                // No view is drawn for this state, but the empty group still gives it a distinct
                // key in the slot table.
                c.beginGroup(293252396)
                c.endGroup()
            }
            is ListLoadingImageUiState -> {
                c.beginGroup(293252428)
                c.endGroup()
            }
            is ListLoadingUiState -> {
                c.beginGroup(293252462)
                c.endGroup()
            }
            is FilterEmptyUiState -> {
                c.beginGroup(293252498)
                c.endGroup()
            }
            is IdleUiState -> {
                c.beginGroup(293252529)
                c.endGroup()
                val next = branchSeed + 15
                branchState = next % 128
                val parity = next % 2
            }
            else -> {
                // Any other subtype also renders nothing, under its own group key.
                c.beginGroup(293252541)
                c.endGroup()
            }
        }

        // endRestartGroup returns null when the group cannot be restarted. Otherwise the lambda
        // re-enters toComposable with the same uiState and text.
        val scope = c.endRestartGroup()
        if (scope != null) {
            scope.updateScope { next: ComposeContext, _: Int ->
                val flags = changed or 1
                val low = 0x12492492 and flags
                val high = 0x24924924 and flags
                toComposable(
                    uiState, text, next,
                    (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
                )
            }
        }
    }

    companion object {

        /**
         * Only initCharBuffer writes it, and it sets an empty array.
         */
        private var charBuffer: CharArray? = null
        /**
         * Both counters are shared across all instances. Every update sets one counter to the
         * other plus a constant, mod 128, so the values stay in 0 to 127 while they start
         * non-negative.
         */
        internal var branchState = 0
        internal var branchSeed = 0

        @JvmStatic
        fun homeFeedContent(d: StateHolder<String>): String {
            val ignored = 2 % 2
            val next = branchState + 81
            branchSeed = next % 128
            val parity = next % 2
            val s = d.value
            return s
        }

        @JvmStatic
        fun collapsingToolbarLambda11(fold1: MutableStateHolder<Boolean>, z: Boolean) {
            val ignored = 2 % 2
            val next = branchSeed + 117
            branchState = next % 128
            val parity = next % 2
            fold1.setValue(z)
            val next2 = branchSeed + 49
            branchState = next2 % 128
        }

        @JvmStatic
        fun collapsingToolbarLambda13(d: StateHolder<AnimatableValue>): Long {
            val ignored = 2 % 2
            val next = branchState + 91
            branchSeed = next % 128
            val parity = next % 2
            val animatable = d.value
            val packed = animatable.value
            val next2 = branchState + 11
            branchSeed = next2 % 128
            return packed
        }

        @JvmStatic
        fun topBarLambda20(fold1: MutableStateHolder<Boolean>, z: Boolean) {
            val ignored = 2 % 2
            val next = branchState + 29
            branchSeed = next % 128
            val parity = next % 2
            fold1.setValue(z)
            val next2 = branchState + 27
            branchSeed = next2 % 128
        }

        @JvmStatic
        fun initCharBuffer() {
            charBuffer = charArrayOf()
        }

        @Throws(Throwable::class)
        private fun <T : Throwable?> rethrow(throwable: Throwable?): RuntimeException {
            throw throwable!!
        }

    }

}
