package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import java.lang.reflect.Method
import shared.BlocksListNavView
import shared.CipherBlock
import shared.DataObserver
import shared.ItemDragHelper
import shared.MessageBar
import shared.ReflectionRegistry

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(),
    EndlessScroll {

    companion object {

        private var cipherKeys: IntArray? = null
        private var flowState: Int = 0
        private var flowSeed: Int = 0

        @JvmField
        var dispatchState: Int = 0

        @JvmField
        var dispatchSeed: Int = 0

        // Decrypts a packed string with the key schedule held in cipherKeys
        @JvmStatic
        private fun decryptString(charCount: Int, data: IntArray, out: Array<Any?>) {
            val initialParity = 2 % 2
            val block = CipherBlock()
            val chars = CharArray(4)
            val output = CharArray(data.size * 2)

            var keys = cipherKeys
            if (keys != null) {
                val keyCount = keys.size
                val decodedKeys = IntArray(keyCount)
                var keyIndex = 0
                while (keyIndex < keyCount) {
                    val key = keys[keyIndex]
                    val decodedKey = try {
                        val args = arrayOf<Any?>(key)
                        // The reflected method is resolved once and cached under this key. Later
                        // calls and later keys reuse it without resolving again.
                        var method = ReflectionRegistry.methodCache.get(-1600189549)
                        if (method == null) {
                            val owner = ReflectionRegistry.resolveClass(
                                24 - View.MeasureSpec.getSize(0),
                                (TextUtils.getCapsMode("", 0, 0) + 41006).toChar(),
                                1231 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            ) as Class<*>
                            val nameByte: Byte = 0
                            val nameOffset: Byte = nameByte
                            val name = arrayOfNulls<Any>(1)
                            decodeString(nameByte, nameOffset.toInt(), nameOffset.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionRegistry.methodCache.put(-1600189549, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // This rethrows the underlying cause, so callers see the exception from
                        // the invoked method rather than the reflection wrapper.
                        throw e.cause ?: e
                    }
                    decodedKeys[keyIndex] = decodedKey
                    keyIndex++
                    val keyStep = flowSeed + 83
                    flowState = keyStep % 128
                    val keyStepParity = keyStep % 2
                }
                keys = decodedKeys
            }

            // This throws NullPointerException when cipherKeys has not been set, so it must be
            // assigned before any decryption. Because roundKeys[16] and roundKeys[17] are read
            // later, the key array needs at least 18 entries.
            val keyLength = keys!!.size
            val roundKeys = IntArray(keyLength)
            var sourceKeys = cipherKeys
            if (sourceKeys != null) {
                val sourceStep = flowState + 81
                flowSeed = sourceStep % 128
                val sourceCount: Int
                val decodedSource: IntArray
                var sourceIndex: Int
                if (sourceStep % 2 == 0) {
                    sourceCount = sourceKeys.size
                    decodedSource = IntArray(sourceCount)
                    sourceIndex = 1
                } else {
                    sourceCount = sourceKeys.size
                    decodedSource = IntArray(sourceCount)
                    sourceIndex = 0
                }
                while (sourceIndex < sourceCount) {
                    val key = sourceKeys[sourceIndex]
                    val decodedKey = try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectionRegistry.methodCache.get(-1600189549)
                        if (method == null) {
                            val owner = ReflectionRegistry.resolveClass(
                                24 - View.MeasureSpec.getSize(0),
                                ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 41006).toChar(),
                                1231 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            ) as Class<*>
                            val nameByte: Byte = 0
                            val nameOffset: Byte = nameByte
                            val name = arrayOfNulls<Any>(1)
                            decodeString(nameByte, nameOffset.toInt(), nameOffset.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionRegistry.methodCache.put(-1600189549, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedSource[sourceIndex] = decodedKey
                    sourceIndex++
                }
                sourceKeys = decodedSource
            }
            // roundKeys is a separate copy, so transformKeys changes it without touching
            // cipherKeys. Only keyLength entries are copied.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyLength)

            block.index = 0
            // data[block.index + 1] is read on every pass, so data.size must be even. Nothing in
            // this loop writes block.index directly; only the reflected call at the end of the
            // pass can move it on.
            while (block.index < data.size) {
                val blockStep = flowSeed + 3
                flowState = blockStep % 128
                val blockStepParity = blockStep % 2
                // Each int packs two 16-bit chars, and recombining them restores the same 32-bit
                // value. For example, 0x00410042 splits into 0x0041 and 0x0042 and recombines to
                // 0x00410042.
                chars[0] = (data[block.index] shr 16).toChar()
                chars[1] = data[block.index].toChar()
                chars[2] = (data[block.index + 1] shr 16).toChar()
                chars[3] = data[block.index + 1].toChar()
                block.left = (chars[0].code shl 16) + chars[1].code
                block.right = (chars[2].code shl 16) + chars[3].code
                // transformKeys runs once before and once after each block. Changing either call
                // alters the key state seen by every later block.
                CipherBlock.transformKeys(roundKeys)
                // The 16 rounds consume roundKeys[0..15]. Entries 16 and 17 are applied only after
                // the loop.
                for (round in 0 until 16) {
                    block.left = block.left xor roundKeys[round]
                    val mixed = CipherBlock.mixHalf(block.left)
                    val roundResult = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = block
                        args[2] = block
                        args[1] = mixed
                        args[0] = block
                        var method = ReflectionRegistry.methodCache.get(-911864574)
                        if (method == null) {
                            val owner = ReflectionRegistry.resolveClass(
                                31 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (42642 - View.combineMeasuredStates(0, 0)).toChar(),
                                MotionEvent.axisFromString("") + 1113
                            ) as Class<*>
                            val nameByte: Byte = 0
                            val nameOffset: Byte = (nameByte + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeString(nameByte, nameOffset.toInt(), (nameOffset - 1).toByte().toShort(), name)
                            method = owner.getMethod(
                                name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java
                            )
                            ReflectionRegistry.methodCache.put(-911864574, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block.left = block.right
                    block.right = roundResult
                }
                // This undoes the swap made by the final round before the last two keys are mixed
                // in.
                val swap = block.left
                block.left = block.right
                block.right = swap
                block.right = block.right xor roundKeys[16]
                block.left = block.left xor roundKeys[17]
                val leftResult = block.left
                val rightResult = block.right
                chars[0] = (block.left ushr 16).toChar()
                chars[1] = block.left.toChar()
                chars[2] = (block.right ushr 16).toChar()
                chars[3] = block.right.toChar()
                CipherBlock.transformKeys(roundKeys)
                // The block starting at int index i fills chars 2i to 2i+3; for example, index 2
                // writes chars 4 to 7.
                output[block.index * 2] = chars[0]
                output[block.index * 2 + 1] = chars[1]
                output[block.index * 2 + 2] = chars[2]
                output[block.index * 2 + 3] = chars[3]
                try {
                    val args = arrayOf<Any?>(block, block)
                    var method = ReflectionRegistry.methodCache.get(-404527564)
                    if (method == null) {
                        val owner = ReflectionRegistry.resolveClass(
                            4 - TextUtils.getOffsetBefore("", 0),
                            View.MeasureSpec.getMode(0).toChar(),
                            1151 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        ) as Class<*>
                        val nameByte: Byte = 0
                        val nameOffset: Byte = (nameByte + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeString(nameByte, nameOffset.toInt(), (nameOffset - 3).toByte().toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionRegistry.methodCache.put(-404527564, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(output, 0, charCount)
        }
    }

    private lateinit var adapter: BlocksListRecyclerAdapter

    private val maxRefreshTime: Long = 5000 // 5 sec

    private val itemTouchHelper: ItemDragHelper

    // Reset position of the item
    val resetPosition: (holder: RecyclerView.ViewHolder) -> Unit

    // Show snackbar when network error occurred
    val onASError: (() -> Unit)

    // Update item icon & content receiver
    private val updateAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // When the extra is present, only that row is refreshed, and a negative or missing
            // position (-1 default) is ignored. Without the extra, the whole list is refreshed.
            // Because adapter is lateinit, a broadcast received before it is assigned throws.
            if (intent.hasExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition")) {
                val position =
                    intent.getIntExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition", -1)
                if (position >= 0) {
                    adapter.notifyItemChanged(position)

                    navView?.onContentUpdated()
                }
            } else {
                adapter.notifyDataSetChanged()

                navView?.onContentUpdated()
            }
        }
    }

    //
    // Data sources management
    //
    private val dsObserver: DataObserver<List<BlockInfo<*, *>>> =
        DataObserver<List<BlockInfo<*, *>>> { result ->

            val isSearch = !TextUtils.isEmpty(searchQuery)

            if (isSearch) {
                //
                // Search DS
                //
                hideEmptyState()

                // Search results replace only searchBlocks. This leaves blocks untouched, so the
                // normal list is still available once the query is cleared.
                searchBlocks.clear()
                searchBlocks.addAll(result)
            } else {
                //
                // Blocks DS
                //
                blocks.clear()

                // blocks was cleared above, so an empty result leaves it empty while the empty
                // state is shown.
                if (result.isEmpty() || isEmptyBlocks(result)) {
                    showEmptyState(result)
                } else {
                    hideEmptyState()
                    blocks.addAll(result)
                }
            }

            // adapterCollection is rebuilt from whichever list is active before the adapter is
            // told to redraw. Reversing these steps would render stale rows.
            adapterCollection.clear()
            adapterCollection.addAll(if (isSearch) searchBlocks else blocks)

            adapter.notifyDataSetChanged()

            // Scroll to the 1st item in case we're using search ds or new data list
            if ((isSearch || isNewContent)
                && navView?.views != null) {

                // The scroll happens only once the nav view and its views exist; otherwise it is
                // skipped.
                navView?.views!!.recyclerView.smoothScrollToPosition(
                    0
                )
            }

            // This runs after the adapter has the new data, so the hook sees the updated list.
            onDsResult()
        }

    init {
        // This is assigned first because the resetPosition lambda reads it when invoked.
        itemTouchHelper = ItemDragHelper(DragCallback(this))

        resetPosition = { holder: RecyclerView.ViewHolder ->
            adapter.notifyItemChanged(
                holder.absoluteAdapterPosition
            )

            itemTouchHelper.resetItem(holder)
        }

        // When the recycler view is not available, no message is shown and the error passes
        // silently.
        onASError = {

            navView?.views
                ?.recyclerView
                ?.let { view ->

                    MessageBar.make(
                        view,
                        trHelper.translate("general.network_error"),
                        -1
                    )
                        .show()
                }
        }
    }
}
