/*
 * Turns a parameter map into an in-app message and sends it out as a local broadcast. execute
 * reads the title, body, colours, duration and an optional nested action map, and wraps that
 * action as an AppScriptInfo that Injection.appScriptsExecutor runs only when the InAppAction
 * fires. InAppBundleFactory packs content, style, action and duration into the Bundle that becomes
 * the intent's extras. The intent action string is built at run time by decryptString, which finds
 * helper methods by reflection and caches them in ReflectionCache.methodCache. decryptString reads
 * keyChar and encodedChars, which initKeys sets from the companion's init block.
 */
package com.prirero.android.functions

import android.content.Intent
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import java.lang.reflect.Method
import app.Injection
import o.CipherState
import support.InAppBundleFactory
import support.ReflectionCache

class ShowInAppMessageFunction : PrireRoFunction() {
    /**
     * Every missing or wrongly typed parameter falls back to an empty string, a null action map or
     * a five-second duration, so a message is still built and broadcast; only a null parameters
     * map stops the call.
     */
    override fun execute(mFrg: Fragment) {
        if (parameters == null) {
            return
        }
        val actionTitle = parameters
            ?.get(PARAM_ACTION_TITLE) as? String ?: ""
        val titleColor =
            parameters?.get(PARAM_ACTION_TITLE_COLOR) as? String ?: ""
        val backgroundActionColor = (parameters
            ?.get(PARAM_ACTION_BACKGROUND_COLOR) as? String) ?: ""
        // The action entry must be a map; any other value leaves action null, which makes the
        // method an empty string and actionParams null.
        val action = parameters
                ?.get(PARAM_ACTION) as? Map<String, Any?>
        var method = action
            ?.get(METHOD) as? String
        // The method name is looked up in this order: the action's "method" string, then its
        // "type" string, then an empty string. For example, {method: 5, type: "x"} yields "x",
        // because the failed String cast on method falls through to type.
        if (method == null) {
            val type = if (action != null) action[TYPE] else null
            method = if (action != null && type != null) {
                type as? String
            } else {
                null
            }
            if (method == null) {
                method = ""
            }
        }
        // A params value that is not a map becomes null instead of failing the call.
        val actionParams = if (action != null) {
            action[PARAMS]?.let {
                it as? Map<String, Any?>
            }
        } else null
        val appscript = AppScriptInfo(method, actionParams)
        // The script is not run here; the lambda runs it later, when the InAppAction is triggered,
        // using the method and params captured at this point.
        val inAppAction = InAppAction {
            Injection.appScriptsExecutor.executeAppScript(appscript)
        }
        val title = parameters
            ?.get(PARAM_TITLE) as? String ?: ""
        val body = parameters
            ?.get(PARAM_BODY) as? String ?: ""
        val backgroundColor = (parameters
            ?.get(PARAM_BACKGROUND_COLOR) as? String) ?: ""
        val textColor = parameters
            ?.get(PARAM_TEXT_COLOR) as? String ?: ""

        // Only a Double passes the cast, and toInt truncates toward zero, so 3.9 gives 3. An
        // integer-typed value fails the cast and falls back to 5.
        val duration = (parameters
            ?.get(PARAM_DURATION) as? Double)?.toInt() ?: 5
        val content = InAppNotificationContent(
                title,
                body,
                actionTitle)
        // The first two style arguments are fixed as null and an empty string. The remaining four
        // take the text, background, title and action-background colours in that order.
        val style = InAppNotificationStyle(
                null,
                "",
                textColor,
                backgroundColor,
                titleColor,
                backgroundActionColor)
        val extras =
                InAppBundleFactory.createBundle(content, style, inAppAction, duration)
        // scrollFriction and packedPosition contribute only their signs (-1, 0 or 1) to the length
        // and offset passed to decryptString.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // intern() returns the pooled instance, so every call hands the same String object to the
        // Intent.
        val intentAction = decryptString(
            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 53,
            charArrayOf(),
            (6 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toByte()
        ).intern()
        // Delivery depends on a receiver registered for intentAction on the manager returned by
        // Injection.broadcastManager().
        Injection.broadcastManager().sendBroadcast(Intent(intentAction).apply {
            putExtras(extras)
        })
    }

    companion object {
        /**
         * These keys are read from the top-level parameters map; METHOD, TYPE and PARAMS are read
         * from the nested action map.
         */
        private const val PARAM_TITLE = "title"
        private const val PARAM_BODY = "body"
        private const val PARAM_BACKGROUND_COLOR = "background_color"
        private const val PARAM_TEXT_COLOR = "text_color"
        private const val PARAM_DURATION = "duration"
        private const val PARAM_ACTION_TITLE = "action_title"
        private const val PARAM_ACTION_TITLE_COLOR = "action_title_color"
        private const val PARAM_ACTION_BACKGROUND_COLOR = "action_background_color"
        private const val PARAM_ACTION = "action"
        private const val METHOD = "method"
        private const val TYPE = "type"
        private const val PARAMS = "params"

        /**
         * keyChar and encodedChars are written by initKeys and read by decryptString, so initKeys
         * must run before any decryption. decodeByteString reads encodedBytes.
         */
        private var keyChar: Char = Char.MIN_VALUE
        private val encodedBytes: ByteArray = byteArrayOf()
        private var encodedChars: CharArray? = null

        init {
            initKeys()
        }

        @JvmStatic
        fun initKeys() {
            keyChar = '\u93aa'
            encodedChars = CharArray(0)
        }

        /** Builds a reflective member name from [encodedBytes]. */
        private fun decodeByteString(x: Int, y: Int, z: Short): String {
            // The output holds 1 - 3*z bytes, so z = 0 yields a single byte. Each byte is the
            // running key, which starts at 4*x + 66 and is reduced by successive encodedBytes
            // entries from index 4 - 2*y onward. The bytes are read as ISO-8859-1, so each byte
            // maps to one char.
            val position = z.toInt() * 3
            var verticalPosition = 3 - (y * 2)
            var key = (x * 4) + 66
            val argArray: ByteArray? = encodedBytes
            val result = ByteArray(1 - position)
            val lastIndex = 0 - position
            var i = -1
            if (argArray == null) {
                key += -lastIndex
            }
            while (true) {
                i += 1
                verticalPosition += 1
                result[i] = key.toByte()
                if (i == lastIndex) {
                    return String(result, Charsets.ISO_8859_1)
                }
                key += -argArray!![verticalPosition]
            }
        }

        /**
         * Decodes an obfuscated string. The key and the character table are first mapped
         * through reflectively resolved methods; pairs of characters are then decoded
         * against the table and every character is finally xor-ed with a fixed mask.
         */
        private fun decryptString(length: Int, data: CharArray, offset: Byte): String {
            // The same CipherState instance carries the pair position and both characters into the
            // reflective helpers for every pair. The row and column fields compared below are not
            // assigned in this method before the first comparison, so they come from those calls.
            val state = CipherState()
            var table = encodedChars
            // Each table character goes through a one-int static method, which is resolved once
            // and cached under a fixed key. The mapped copy replaces the table; a null table skips
            // this step.
            if (table != null) {
                val size = table.size
                val decodedTable = CharArray(size)
                var i = 0
                while (i < size) {
                    val c = table[i]
                    decodedTable[i] = try {
                        var cached = ReflectionCache.methodCache[-477692407]
                        if (cached == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollBarSize() shr 8) + 4,
                                View.resolveSize(0, 0).toChar(),
                                View.MeasureSpec.getSize(0) + 996
                            ) as Class<*>
                            cached = type.getMethod(decodeByteString(0, 0, 0), Int::class.java)
                            ReflectionCache.methodCache[-477692407] = cached
                        }
                        (cached as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the helper's own exception in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // original error.
                        throw e.cause ?: e
                    }
                    i++
                }
                table = decodedTable
            }
            // The key comes from the same cached method, under the same cache key, as the table
            // mapping, so whichever block runs first resolves it. The key's code then serves as
            // the table's row width in every index below.
            val key = try {
                var cached = ReflectionCache.methodCache[-477692407]
                if (cached == null) {
                    val classKind = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 4
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val type = ReflectionCache.loadClass(
                        classKind,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                        996 - (ViewConfiguration.getScrollBarSize() shr 8)
                    ) as Class<*>
                    cached = type.getMethod(decodeByteString(0, 0, 0), Int::class.java)
                    ReflectionCache.methodCache[-477692407] = cached
                }
                (cached as Method).invoke(null, keyChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // An odd length leaves one unpaired last character, which is only shifted down by
            // offset. For example, length 5 gives pairedLength 4 and result[4] = data[4] - offset.
            val result = CharArray(length)
            val pairedLength: Int
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (data[pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.position = 0
                while (state.position < pairedLength) {
                    state.firstChar = data[state.position]
                    state.secondChar = data[state.position + 1]
                    // A pair of identical characters skips the table lookup entirely; both
                    // characters are only shifted down by offset.
                    if (state.firstChar == state.secondChar) {
                        result[state.position] = (state.firstChar.code - offset).toChar()
                        result[state.position + 1] = (state.secondChar.code - offset).toChar()
                    } else {
                        // This helper takes the state and the key code and returns an index.
                        // Comparing that index with secondColumn selects one of three substitution
                        // rules.
                        val resultIndex = try {
                            var cached = ReflectionCache.methodCache[1408778771]
                            if (cached == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.lastIndexOf("", '0', 0) + 5,
                                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                                    1159 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                                ) as Class<*>
                                cached = type.getMethod(
                                    decodeByteString(14, 0, 0),
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache[1408778771] = cached
                            }
                            (cached as Method).invoke(
                                null, state, state, key.code, state, state, key.code,
                                state, state, key.code, state, state, key.code, state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // In this branch a second helper supplies the first character's table
                        // index, and the second character is read at secondRow * width +
                        // secondColumn.
                        if (resultIndex == state.secondColumn) {
                            val swappedIndex = try {
                                var cached = ReflectionCache.methodCache[1841048192]
                                if (cached == null) {
                                    val minVolume = AudioTrack.getMinVolume()
                                    val scrollFriction = ViewConfiguration.getScrollFriction()
                                    val type = ReflectionCache.loadClass(
                                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 24,
                                        (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                        TextUtils.getCapsMode("", 0, 0) + 1034
                                    ) as Class<*>
                                    cached = type.getMethod(
                                        decodeByteString(1, 0, 0),
                                        Any::class.java, Any::class.java, Int::class.java,
                                        Int::class.java, Any::class.java, Any::class.java,
                                        Int::class.java, Int::class.java, Any::class.java,
                                        Int::class.java, Any::class.java
                                    )
                                    ReflectionCache.methodCache[1841048192] = cached
                                }
                                (cached as Method).invoke(
                                    null, state, state, key.code, key.code, state, state,
                                    key.code, key.code, state, key.code, state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val offsetSecond = state.secondRow * key.code + state.secondColumn
                            result[state.position] = table!![swappedIndex]
                            result[state.position + 1] = table[offsetSecond]
                        } else if (state.firstRow == state.secondRow) {
                            // When both characters share a row, each column steps back by one and
                            // wraps around. With width 5, column 0 becomes (0 + 4) % 5 = 4 and
                            // column 3 becomes 2. These writes also change the state's fields.
                            state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                            state.secondColumn = (state.secondColumn + key.code - 1) % key.code
                            val offsetFirst = state.firstRow * key.code + state.firstColumn
                            val offsetSecond = state.secondRow * key.code + state.secondColumn
                            result[state.position] = table!![offsetFirst]
                            result[state.position + 1] = table[offsetSecond]
                        } else {
                            // When the rows differ, the two columns are swapped between the
                            // characters. With width 5, positions (1,2) and (3,4) give indices
                            // 1*5+4 = 9 and 3*5+2 = 17.
                            val offsetFirst = state.firstRow * key.code + state.secondColumn
                            val offsetSecond = state.secondRow * key.code + state.firstColumn
                            result[state.position] = table!![offsetFirst]
                            result[state.position + 1] = table[offsetSecond]
                        }
                    }
                    state.position += 2
                }
            }
            // The mask is applied to every output position after all substitution, including the
            // unpaired last character and characters from identical pairs.
            for (k in result.indices) {
                result[k] = (result[k].code xor 0x359a).toChar()
            }
            return String(result)
        }
    }
}
