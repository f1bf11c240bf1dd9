package com.prirero.android.fragments

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.block.TextContent
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlin.math.sign
import views.BlocksListNavView

// This file holds one part of the class BlocksListNavFragment: the lookups for the empty-state
// title, description and button, the recycler view accessor, the options menu flag and a
// byte-to-string decoding helper. It uses these members declared in other parts:
// private fun decryptString(i: Int, ints: IntArray, os: Array<Any?>)
// private fun isEmptyBlocks(blocks: List<BlockInfo<*, *>>): Boolean
class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    lateinit var blocks: List<BlockInfo<*, *>>

    private fun getEmptyStateTitle(): String? {
        val start = branchCounter + 31
        branchCursor = start % 128
        val id = navDoc.id
        if (id != null) {
            val check = branchCounter + 51
            branchCursor = check % 128
            if (check % 2 == 0) {
                id.hashCode()
                throw NullPointerException()
            }
            when (id.hashCode()) {
                -1450584372 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(17 - ((Process.getThreadPriority(0) + 20) shr 6), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        val next = branchCursor + 97
                        branchCounter = next % 128
                        return trHelper.translate("feed.no_results_notifications_title")
                    }
                }
                -470272832 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(18 - (ViewConfiguration.getJumpTapTimeout() shr 16), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        val next = branchCursor + 79
                        branchCounter = next % 128
                        if (next % 2 != 0) {
                            trHelper.translate("nav_scan.bcx.nocontents.title")
                            throw ArithmeticException("/ by zero")
                        }
                        return trHelper.translate("nav_scan.bcx.nocontents.title")
                    }
                }
                471249531 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(9 - View.MeasureSpec.getSize(0), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        return trHelper.translate("leads.empty_state.title")
                    }
                }
                618601780 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getScrollBarSize() shr 8) + 12, intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        return trHelper.translate("section_title.meetings")
                    }
                }
            }
        }
        return ""
    }

    private fun getEmptyStateDescription(blocks: List<BlockInfo<*, *>>): String? {
        val id = navDoc.id
        var description: String? = ""
        if (id != null) {
            when (id.hashCode()) {
                -1450584372 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(16 - TextUtils.indexOf("", '0', 0), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        description = trHelper.translate("feed.no_results_notifications_subtitle")
                    }
                }
                -470272832 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(18 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        description = trHelper.translate("nav_scan.bcx.exchanged.instructions")
                    }
                }
                471249531 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(Color.argb(0, 0, 0, 0) + 9, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        val next = branchCounter + 15
                        branchCursor = next % 128
                    } else {
                        description = trHelper.translate("leads.empty_state.subtitle")
                    }
                }
                618601780 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(TextUtils.lastIndexOf("", '0') + 13, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        val next = branchCursor + 25
                        branchCounter = next % 128
                        if (next % 2 != 0) {
                            throw ArithmeticException("/ by zero")
                        }
                    } else {
                        var candidates: List<BlockInfo<*, *>>? = blocks
                        if (isEmptyBlocks(blocks)) {
                            val next = branchCursor + 27
                            branchCounter = next % 128
                            if (next % 2 != 0) {
                                throw ArithmeticException("/ by zero")
                            }
                        } else {
                            candidates = null
                        }
                        // Title of the first text block, used only when the list has no real content
                        val title = candidates?.filterIsInstance<TextBlockInfo<*, *>>()
                            ?.firstOrNull()
                            ?.embeddedBlockData
                            ?.let { data ->
                                val next = branchCounter + 93
                                branchCursor = next % 128
                                (data.content as TextContent?)?.titleText
                            }
                        if (title == null) {
                            val next = branchCounter + 69
                            branchCursor = next % 128
                            if (next % 2 == 0) {
                                throw ArithmeticException("/ by zero")
                            }
                        } else {
                            description = title
                        }
                    }
                }
            }
        }

        return description
    }

    private fun getEmptyStateButtonTitle(): Pair<String, AppScriptInfo>? {
        val id = navDoc.id
        if (id != null) {
            val entry = branchCounter + 123
            branchCursor = entry % 128
            val hashCode = id.hashCode()
            val resId: String
            if (hashCode != -470272832) {
                val check = branchCounter + 55
                branchCursor = check % 128
                if (check % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                if (hashCode == 471249531) {
                    val os = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getPressedStateDuration() shr 16) + 9, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        return null
                    }
                    val next = branchCursor + 123
                    branchCounter = next % 128
                    resId = trHelper.translate("leads.empty_state.button")
                } else if (hashCode == 618601780) {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(ExpandableListView.getPackedPositionType(0L) + 12, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        return null
                    }
                    resId = trHelper.translate("section_title.new_meeting")
                } else {
                    return null
                }
            } else {
                val os = arrayOfNulls<Any>(1)
                decryptString(ViewConfiguration.getZoomControlsTimeout().sign + 17, intArrayOf(), os)
                if (id != (os[0] as String).intern()) {
                    return null
                }
                resId = trHelper.translate("nav_scan.bcx.exchange.add-by-code")
            }

            if (navDoc.navigationBarActions.orEmpty().size == 1) {
                return resId to navDoc.navigationBarActions.first()
            }
        }
        return null
    }

    override val recyclerView: RecyclerView
        get() {
            val start = branchCounter + 89
            branchCursor = start % 128
            val binding = navView?.getBinding()
            val view = binding!!.recyclerView
            val next = branchCounter + 93
            branchCursor = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return view
        }

    override fun providesOptionsMenu(): Boolean {
        var cursor = branchCursor
        val first = cursor + 3
        branchCounter = first % 128
        val provides = first % 2 == 0
        cursor += 79
        branchCounter = cursor % 128
        return provides
    }

    companion object {
        private var effectTypes: IntArray? = null
        private val emptyBytes: ByteArray = byteArrayOf()
        private var branchCounter: Int = 0
        private var branchCursor: Int = 0

        @JvmStatic
        fun resetEffectTypes() {
            effectTypes = intArrayOf()
        }

        private fun decodeString(b: Byte, i: Int, s: Short, os: Array<Any?>) {
            var index = 3 - b * 4
            val source = emptyBytes
            val doubled = s * 2
            var current = 116 - i
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            val pos: Int
            if (source == null) {
                current = -current + last
                pos = 0
            } else {
                pos = 0
            }
            var position = pos
            while (true) {
                out[position] = current.toByte()
                if (position == last) {
                    os[0] = java.lang.String(out, 0).toString()
                    return
                }
                position++
                index++
                current = -source[index] + current
            }
        }

        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }
}
