package com.prirero.android.homefeed

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import java.lang.reflect.Method

import o.BlocksListViewModel
import o.ComposableLambdaHolder
import o.ComposableLambdas
import o.ComposeContainerView
import o.ComposeContext
import o.CompositionStrategy
import o.DecodeState
import o.DefaultValueLocal
import o.LocalProviders
import o.LocalValue
import o.MethodCache
import o.NavLocal
import o.ProvidableLocal
import o.ProvidedDefaults

import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        private var encodedChars: CharArray? = null
        private val decodeKey = byteArrayOf()
        private var decodeState = 0
        private var decodeSeed = 0

        @JvmField
        internal var flowState = 0

        @JvmField
        internal var flowSeed = 0

        // Decodes a slice of the encoded character table into out[0].
        private fun decryptString(flags: ByteArray?, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            val state = DecodeState()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = encodedChars
            if (source != null) {
                val step = decodeSeed + 111
                decodeState = step % 128
                val size = source.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    val encoded = source[index]
                    val value: Char = try {
                        val args = arrayOf<Any?>(encoded.code)
                        var cached = MethodCache.methods.get(-1478193351)
                        if (cached == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = MethodCache.loadClass(
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 4,
                                Color.alpha(0).toChar(),
                                java.lang.Long.signum(elapsedRealtime) + 1327
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0.toByte(), 0, 3, name)
                            cached = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            MethodCache.methods.put(-1478193351, cached)
                        }
                        (cached as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                }
                source = decoded
            }
            var chars = CharArray(length)
            System.arraycopy(source, offset, chars, 0, length)
            if (flags != null) {
                val step = decodeSeed + 125
                decodeState = step % 128
                val result = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (true) {
                    if (state.index >= length) {
                        chars = result
                        break
                    }
                    val loopStep = decodeSeed + 125
                    decodeState = loopStep % 128
                    if (flags[state.index].toInt() == 1) {
                        val position = state.index
                        val current = chars[state.index]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var cached = MethodCache.methods.get(-4906588)
                            if (cached == null) {
                                val owner = MethodCache.loadClass(
                                    29 - TextUtils.getOffsetBefore("", 0),
                                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 28229).toChar(),
                                    1279 - View.getDefaultSize(0, 0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0.toByte(), 0, decodeKey[3].toInt(), name)
                                cached = owner.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                MethodCache.methods.put(-4906588, cached)
                            }
                            (cached as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = value
                    } else {
                        val position = state.index
                        val current = chars[state.index]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var cached = MethodCache.methods.get(778741041)
                            if (cached == null) {
                                val owner = MethodCache.loadClass(
                                    TextUtils.indexOf("", '0', 0, 0) + 5,
                                    (61517 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                                    View.MeasureSpec.getMode(0) + 1004
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0.toByte(), 0, 0, name)
                                cached = owner.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                MethodCache.methods.put(778741041, cached)
                            }
                            (cached as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = value
                    }
                    previous = result[state.index]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var cached = MethodCache.methods.get(1105768374)
                        if (cached == null) {
                            cached = (MethodCache.loadClass(
                                83 - AndroidCharacter.getMirror('0').code,
                                TextUtils.indexOf("", "", 0, 0).toChar(),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 136
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            MethodCache.methods.put(1105768374, cached)
                        }
                        (cached as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            var start = 0
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                restart@ while (true) {
                    state.index = start
                    while (state.index < length) {
                        val step = decodeSeed + 29
                        decodeState = step % 128
                        if (step % 2 == 0) {
                            reversed[state.index] = chars[length - state.index - 1]
                            start = state.index + 1
                            continue@restart
                        }
                        reversed[state.index] = chars[0]
                        state.index = 0
                    }
                    chars = reversed
                    break
                }
            }
            if (shift > 0) {
                state.index = 0
                val step = decodeState + 57
                decodeSeed = step % 128
                while (state.index < length) {
                    val loopStep = decodeSeed + 11
                    decodeState = loopStep % 128
                    if (loopStep % 2 != 0) {
                        chars[state.index] = (chars[state.index].code / params[4]).toChar()
                        continue
                    }
                    chars[state.index] = (chars[state.index].code - params[2]).toChar()
                    state.index++
                }
            }
            out[0] = String(chars)
        }
    }

    private val viewModelLazy: Lazy<BlocksListViewModel>

    private lateinit var cacheKeys: Pair<String, String>

    internal val viewModel: BlocksListViewModel
        get() {
            val step = flowSeed + 95
            flowState = step % 128
            val value = viewModelLazy.value
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val compView = ComposeContainerView(requireContext())
        // The previous second key moves to the first slot; the second gets a fresh timestamped key.
        cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
        compView.setViewCompositionStrategy(CompositionStrategy.DisposeOnDetachedFromWindow)

        val content: (ComposeContext, Int) -> Unit = { composer, changed ->
            // Nothing changed and the composer may skip: leave the group as it is.
            if ((changed and 0xb) == 2 && composer.canSkip()) {
                composer.skipGroup()
            } else {
                val nav: JsonNode = ThemeHelper.Companion.getInstance().getNavResolver().getNav(navDoc)
                val defaultLocal = DefaultValueLocal.getDefaultLocal()
                val defaultValue = ProvidedDefaults.value()
                val defaultProvided = LocalValue(defaultLocal as ProvidableLocal<Any?>, defaultValue, true)
                val navLocal = NavLocal.getNavLocal()
                LocalProviders.provide(
                    arrayOf(defaultProvided, LocalValue(navLocal as ProvidableLocal<Any?>, nav, true)),
                    ComposableLambdas.createLambda(
                        composer,
                        -1810133061,
                        HomeFeedContent(this, nav)
                    ) as (ComposeContext, Int) -> Unit,
                    composer,
                    56
                )
            }
        }

        val lambdaHolder = ComposableLambdaHolder(673885307, true)
        lambdaHolder.update(content)
        compView.setContent(lambdaHolder)
        val step = flowSeed + 67
        flowState = step % 128
        return compView
    }

    override fun onStart() {
        val entry = flowState + 39
        flowSeed = entry % 128
        super.onStart()
        viewModel.fetchFirstPageIfEmpty()
        val exit = flowState + 103
        flowSeed = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onStop() {
        val entry = flowState + 83
        flowSeed = entry % 128
        super.onStop()
        var currentActivity = activity
        if (currentActivity != null) {
            val check = flowSeed + 39
            flowState = check % 128
            if (currentActivity.isChangingConfigurations) {
                val changing = flowState + 21
                flowSeed = changing % 128
                if (changing % 2 == 0) {
                    throw NullPointerException()
                }
                currentActivity = null
            }
            if (currentActivity != null) {
                viewModel.removeDataForTab()
                val exit = flowState + 79
                flowSeed = exit % 128
            }
        }
    }

    override fun onDestroyView() {
        val entry = flowSeed + 39
        flowState = entry % 128
        super.onDestroyView()
        viewModel.removeDataForTab()
        val exit = flowSeed + 59
        flowState = exit % 128
    }
}
