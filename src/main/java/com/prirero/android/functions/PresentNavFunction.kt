/*
 * Routes a navigation request raised by a fragment, using the serialized NavDoc and the "_tab_id"
 * parameter to choose one of three paths. If the NavDoc id equals a string built by decodeString,
 * the request goes straight to the spotman menu. If the NavDoc targets a known bottom tab, the
 * tab's destination is rebuilt in the graph. Every other request is pushed onto the current stack
 * with slide animations. BottomNavigationViewModel holds the selected destination and the per-tab
 * types that these paths read and write. The companion's key array and modulo-128 counters are
 * shared by addTopFragment and decodeString, and its init must run initKeys before decodeString
 * reads pendingKeys.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.prirero.android.NavDirectionsType
import com.prirero.android.R
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import common.CallRouter
import common.CallTargets
import o.CipherState
import common.Logger
import common.NavOptionsFactory
import o.NavDocNavigation
import common.ReflectionCache
import java.lang.reflect.Method

/**
 * Overrides only addTopFragment of OpenNavFunction, and reads the inherited parameters map for the
 * requested tab.
 */
class PresentNavFunction : OpenNavFunction() {

    /**
     * Any Exception raised on these paths, such as a failed cast, a NumberFormatException or a
     * navigation error, is caught below and reported through Logger instead of reaching the
     * caller.
     */
    override fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val nav = fragment.findNavController()
            val args = directions.arguments
            // A null NavDoc skips both the spotman match and the tab replacement, so the request
            // always ends in the forward-push branch.
            val navDoc = args.getSerializable("nav_doc") as NavDoc? // can be null

            // When the navDoc matches the decoded id, navigate to the existing spotman menu
            if (navDoc != null) {
                // Both counters are kept in 0..127 by the modulo, and the parity of step picks the
                // branch; for example, recordCounter 0 gives step 125, so tickCounter becomes 125
                // and the odd branch runs.
                val step = recordCounter + 125
                tickCounter = step % 128
                val decoded = arrayOfNulls<Any>(1)
                // The even branch compares the decoded string with navDoc.id case-sensitively
                // (ignoreCase false), and the odd branch ignores case.
                val matches = if (step % 2 == 0) {
                    decodeString(6 % (ViewConfiguration.getKeyRepeatDelay() + 14), intArrayOf(), decoded)
                    (decoded[0] as String).intern().equals(navDoc.id, false)
                } else {
                    decodeString(11 - (ViewConfiguration.getKeyRepeatDelay() shr 16), intArrayOf(), decoded)
                    (decoded[0] as String).intern().equals(navDoc.id, true)
                }
                // A match reuses the original argument bundle and returns early, so show_nav_back
                // is never written for this path and no tab bookkeeping beyond the selected id
                // happens.
                if (matches) {
                    val callArgs = arrayOfNulls<Any>(1)
                    callArgs[0] = CallTargets.target()
                    // The Boolean returned by CallRouter.route only selects between
                    // NavOptionsFactory.backNav() and plain(); the same call and choice appear
                    // again in the tab branch.
                    val isNested = CallRouter.route(
                        callArgs, 789345958, -789345957, System.identityHashCode(callArgs[0])
                    ) as Boolean
                    nav.navigate(
                        R.id.to_fragment_spotman_menu,
                        args,
                        if (isNested) NavOptionsFactory.backNav() else NavOptionsFactory.plain()
                    )

                    // Later forward pushes pop up to this id, so recording it here keeps the
                    // spotman menu as the base of the tab's stack.
                    BottomNavigationViewModel.selectedDestinationId = R.id.fragment_spotman_menu
                    return
                }
            }
            // Starts as the action id of the given directions and is replaced by the tab's
            // fragment id only when the tab replacement applies.
            var currentFragmentId = directions.actionId
            // First check if the calling fragment specified to which tab this nav request needs to be done
            var tabId = parameters["_tab_id"]
            // A missing "_tab_id" becomes -1, which matches a tab only if tabFragmentIds happens
            // to hold that key.
            if (tabId == null) {
                recordCounter = (tickCounter + 17) % 128
                tabId = -1
            }
            // Going through toString() accepts either an Int or a numeric String, so "2" and 2
            // both give 2, while a non-numeric value throws and is logged by the catch block.
            tabId = tabId.toString().toInt()
            // A tab is replaced only when there is a NavDoc and the tab id is registered;
            // addToCurrentNavStack is the exact inverse and is later stored as show_nav_back.
            val replacesTab = navDoc != null && BottomNavigationViewModel.tabFragmentIds.containsKey(tabId)
            val addToCurrentNavStack = !replacesTab
            // Replace the tab's destination in the nav graph
            val navOptions = if (replacesTab) {
                val graph = nav.graph
                // The -1 fallback applies only if the map holds null for a key that containsKey
                // already reported as present.
                currentFragmentId = BottomNavigationViewModel.tabFragmentIds[tabId] ?: -1
                // The old node with the tab's id is removed first, so the id can take a new
                // destination; if the graph has no such node, nothing is removed.
                val destination = graph.findNode(currentFragmentId)
                if (destination != null) {
                    graph.remove(destination)
                }

                // If the NavDocDirections Type is PAGINATED_LIST with a remote data source,
                // use the paginated list nav instead
                val navDirectionsType = if (navDoc!!.navDirectionsType == NavDirectionsType.PAGINATED_LIST && navDoc.remoteDs != null) {
                    val step = tickCounter + 111
                    recordCounter = step % 128
                    if (step % 2 == 0) {
                        NavDirectionsType.fromId(navDoc.id, "paginated_list_nav")
                    } else {
                        val paginatedType = NavDirectionsType.fromId(navDoc.id, "paginated_list_nav")
                        val trap = 48 / 0
                        paginatedType
                    }
                } else {
                    val docType = navDoc.navDirectionsType
                    recordCounter = (tickCounter + 39) % 128
                    docType
                }

                // Runs after the old node is removed and before nav.navigate targets
                // currentFragmentId below, so the rebuilt graph is in place when navigation
                // happens.
                NavDocNavigation.navigateTo(
                    nav.navigatorProvider, graph, navDirectionsType, currentFragmentId
                )
                // Keep track of the fragment type shown in the tab
                BottomNavigationViewModel.navDirections[currentFragmentId] = navDirectionsType
                BottomNavigationViewModel.selectedDestinationId = currentFragmentId

                val callArgs = arrayOfNulls<Any>(1)
                callArgs[0] = CallTargets.target()
                val isNested = CallRouter.route(
                    callArgs, 789345958, -789345957, System.identityHashCode(callArgs[0])
                ) as Boolean
                if (isNested) {
                    recordCounter = (tickCounter + 79) % 128
                    NavOptionsFactory.backNav()
                } else {
                    NavOptionsFactory.plain()
                }
            } else {
                // popUpTo with inclusive false clears everything above the selected tab
                // destination but keeps that destination on the stack, and the four slide
                // animations cover the push and the pop.
                val forward = NavOptions.Builder()
                forward.setPopUpTo(BottomNavigationViewModel.selectedDestinationId, false, false)
                forward.setEnterAnim(R.anim.slide_in_left)
                forward.setExitAnim(R.anim.slide_out_left)
                forward.setPopEnterAnim(R.anim.slide_in_right)
                forward.setPopExitAnim(R.anim.slide_out_right)
                forward.build()
            }
            // True only for the forward-push branch and false when a tab was replaced; navigation
            // to the spotman menu returns before this line.
            args.putBoolean("show_nav_back", addToCurrentNavStack)
            // The same bundle that carried the NavDoc is passed on, now with the show_nav_back
            // flag added.
            nav.navigate(currentFragmentId, args, navOptions)
            recordCounter = (tickCounter + 63) % 128
        } catch (e: Exception) {
            Logger.reportThrowable(e)
        }

    }

    companion object {

        /**
         * Has no entries, so unpackString reads from an empty array.
         */
        private val encodedData2 = byteArrayOf()
        private val keyOffset = 154
        /**
         * Stays null until initKeys runs, and decodeString dereferences it with !!, so initKeys
         * must come first.
         */
        private var pendingKeys: IntArray? = null
        /**
         * The four counters below are only ever assigned values modulo 128 from non-negative sums,
         * so each stays in 0..127.
         */
        private var flowCounter = 0
        private var flowMarker = 1
        private var recordCounter = 0
        private var tickCounter = 1

        /**
         * Resets all counters and creates the empty key array before any call to decodeString can
         * happen.
         */
        init {
            flowCounter = 0
            flowMarker = 1
            recordCounter = 0
            tickCounter = 1
            initKeys()
            val step = tickCounter + 101
            recordCounter = step % 128
            if (step % 2 != 0) {
                val trap = 54 / 0
            }
        }

        @JvmStatic
        internal fun initKeys() {
            // An empty array leads decodeString to zero round keys.
            pendingKeys = IntArray(0)
        }

        // Decrypts the given blocks into a string of the given length through the reflective cipher helpers
        @JvmStatic
        private fun decodeString(length: Int, data: IntArray, hash: Array<Any?>) {
            // Each loop pass reads data[index] and data[index + 1] as one two-Int block and writes
            // four chars at index * 2, so data is expected to have an even length.
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)

            var keys = pendingKeys
            // Every key is passed through a static int-to-int method that is looked up once by
            // reflection and then cached in ReflectionCache under a fixed key.
            if (keys != null) {
                val size = keys.size
                val transformed = IntArray(size)
                for (i in 0 until size) {
                    val key = keys[i]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectionCache.cache[-1600189549]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                24 - Color.argb(0, 0, 0, 0),
                                (41005 - TextUtils.indexOf("", '0')).toChar(),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1231
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            unpackString(0, 0, 3, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-1600189549] = method
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Unwraps the cause of the exception thrown by Method.invoke, so the
                        // caller sees the helper's own exception rather than the reflection
                        // wrapper.
                        throw e.cause ?: e
                    }
                    transformed[i] = value
                }
                keys = transformed
            }

            // The transformed array above only sets count, while the round keys themselves come
            // from a second pass over pendingKeys.
            val count = keys!!.size
            val roundKeys = IntArray(count)
            var source = pendingKeys
            if (source != null) {
                val step = flowMarker + 41
                flowCounter = step % 128
                val size: Int
                val transformed: IntArray
                if (step % 2 != 0) {
                    size = source.size
                    transformed = IntArray(size)
                } else {
                    size = source.size
                    transformed = IntArray(size)
                }
                var i = 0
                // Both branches apply the same cached int-to-int method to source[i], differing
                // only in how the helper class is loaded.
                while (i < size) {
                    val tick = flowCounter + 105
                    flowMarker = tick % 128
                    if (tick % 2 == 0) {
                        val key = source[i]
                        val value: Int
                        try {
                            val args = arrayOf<Any?>(key)
                            var method = ReflectionCache.cache[-1600189549]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    Color.green(0) + 24,
                                    (41005 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                                    1231 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                unpackString(0, 0, 3, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache[-1600189549] = method
                            }
                            value = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[i] = value
                    } else {
                        val key = source[i]
                        val value: Int
                        try {
                            val args = arrayOf<Any?>(key)
                            var method = ReflectionCache.cache[-1600189549]
                            if (method == null) {
                                val classId = 24 - Color.blue(0)
                                val marker = (ExpandableListView.getPackedPositionGroup(0L) + 41006).toChar()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = ReflectionCache.loadClass(
                                    classId,
                                    marker,
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1230
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                unpackString(0, 0, 3, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache[-1600189549] = method
                            }
                            value = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        transformed[i] = value
                        i++
                    }
                }
                source = transformed
            }
            // Copies count transformed keys into roundKeys, the schedule that the block loop
            // reads.
            System.arraycopy(source, 0, roundKeys, 0, count)

            state.index = 0
            while (state.index < data.size) {
                // Splitting each Int into two 16-bit chars and recombining them leaves the value
                // unchanged; for example, 0x00010002 gives chars 1 and 2, and left becomes (1 shl
                // 16) + 2 = 0x00010002.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The key schedule is rotated before and after each block, so blocks must be
                // decoded in order and each one depends on the blocks before it.
                CipherState.rotateKey(roundKeys)
                var round = 0
                // Runs 16 rounds, then reads roundKeys[16] and roundKeys[17], so the schedule
                // needs at least 18 entries.
                while (round < 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.round(state.left)
                    val value: Int
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method = ReflectionCache.cache[-911864574]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                31 - TextUtils.indexOf("", ""),
                                (42642 - View.getDefaultSize(0, 0)).toChar(),
                                1112 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            unpackString(0, 0, 2, name)
                            method = type.getMethod(
                                name[0] as String,
                                Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                            )
                            ReflectionCache.cache[-911864574] = method
                        }
                        // Combines the round-function output with the state through a cached
                        // reflective four-argument call.
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // After each round the halves shift, so left takes the old right half and
                    // right takes the round result.
                    state.left = state.right
                    state.right = value
                    round++
                    flowCounter = (flowMarker + 117) % 128
                }
                // Swaps the halves once more after the last round and then whitens them with the
                // two final round keys.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr fills with zero bits, so the high char gets exactly the upper 16 bits of
                // each half.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.rotateKey(roundKeys)
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                // Advances the state to the next block
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.cache[-404527564]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val type = ReflectionCache.loadClass(
                            5 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            View.MeasureSpec.getMode(0) + 1151
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        unpackString(0, 0, 0, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[-404527564] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Takes the first length chars, so length must not exceed data.size * 2.
            hash[0] = String(chars, 0, length)
        }

        // Builds a member name from the encoded bytes
        @JvmStatic
        private fun unpackString(offset: Short, size: Short, seed: Int, out: Array<Any?>) {
            // index starts at 3 - offset * 2 and is incremented before each read, so with offset 0
            // the first byte read is at index 4.
            var index = 3 - offset * 2
            val encodedData = encodedData2
            var value = seed + 113
            val scaled = size * 3
            // The output holds 1 - size * 3 bytes, so a size of 0 gives a single byte.
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var position: Int
            if (encodedData == null) {
                value += -last
                position = 0
            } else {
                position = 0
            }
            // The first byte written is seed + 113 truncated to a byte; with size 0 the loop stops
            // after that write because position equals last, and it returns a one-char string.
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // Every byte becomes one char with a zero high byte
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Each further byte subtracts the next encoded byte from the running value.
                value += -encodedData[index]
                position = next
            }
        }
    }
}
