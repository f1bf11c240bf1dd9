/*
 * Handles each PrireRoEvent by starting the owner's timer and recording the event id and start
 * time through EventTracker. It then reads a string from a nested map in the event's navs and
 * calls EventTracker.dispatch when that string differs from expectedSession. The map key is
 * produced at run time by decodeString. decodeString turns an alphabet into a character grid,
 * decodes characters in pairs by row and column, and then applies a final per-character transform.
 * It reaches helper methods through reflection, caches them in ReflectionCache under fixed keys,
 * and builds their names with decodeChars. All counters and decoding inputs live in the companion
 * object, so every instance shares them.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import java.lang.reflect.Method
import org.joda.time.DateTime

/**
 * owner is passed to EventTracker's static setters, so each instance updates the tracker it was
 * built with. expectedSession is the value the event's looked-up string must equal to avoid the
 * dispatch call.
 */
internal class EventLogger constructor(
    private val owner: EventTracker,
    private val expectedSession: String
) : (PrireRoEvent) -> Unit {


        /**
         * nextIndex is set from callCount before and after handleEvent. With callCount at its
         * initial 0, nextIndex becomes 41 and then 47, and because 47 is odd no exception follows.
         */
        override fun invoke(event: PrireRoEvent) {
            val first = callCount + 41
            nextIndex = first % 128
            handleEvent(event)
            val second = callCount + 47
            nextIndex = second % 128
            if (second % 2 == 0) {
                throw NullPointerException()
            }
        }

    fun handleEvent(event: PrireRoEvent) {

        var session = ""

        // The timer, event id and start time are recorded before any lookup, so they are set even
        // if the lookup below throws.
        EventTracker.getTimer(owner).start(true)
        EventTracker.setEventId(owner, event.eid)
        EventTracker.setStartedAt(owner, DateTime.now())

        val allNavs = event.getAllNavs()
        // MeasureSpec.getMode(0) yields 0, so length evaluates to 8.
        val length = 8 - View.MeasureSpec.getMode(0)
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // convertQuartSecToDecDegrees(0) returns 0.0, so the sign term is 0 and offset is 44.
        val offset = ((if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 44).toByte()
        val key = arrayOfNulls<Any>(1)
        // The decoded key lands in key[0] and is interned before it is used as a map key.
        decodeString(length, charArrayOf(), offset, key)
        // The safe cast gives null when the entry is missing or is not a Map, and the nested
        // lookup then yields null as well.
        val navs = allNavs[(key[0] as String).intern()] as? Map<*, *>
        var value = navs?.get("")
        val found: String?
        if (value != null) {
            // A value that is present but not a String is dropped, so found ends up null just as
            // for a missing value.
            if (value !is String) {
                val step = callCount + 71
                nextIndex = step % 128
                value = null
            }
            found = value as String?
        } else {
            found = null
        }
        if (found == null) {
            val step = callCount + 89
            nextIndex = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        } else {
            // session keeps its initial value unless a String was found.
            session = found
        }

        if (session != expectedSession) {
            // Called with an empty argument array, two fixed constants and the current millisecond
            // time truncated to Int.
            EventTracker.dispatch(arrayOf<Any?>(), 406280268, -406280266, System.currentTimeMillis().toInt())
        }
    }

    companion object {
        /**
         * Byte source that decodeChars reads from when it builds reflective method names.
         */
        private val ENCODED_BYTES: ByteArray? = byteArrayOf()
        private val ENCODED_SEED: Int = 149
        private var evenCounter: Int = 0
        private var oddCounter: Int = 1
        /**
         * callCount is only read in the code shown. invoke and handleEvent derive nextIndex from
         * it modulo 128.
         */
        private var callCount: Int = 0
        private var nextIndex: Int = 1
        /**
         * seedChar is passed through the reflected single-argument method, and the result becomes
         * the grid width.
         */
        private var seedChar: Char = '\u93ac'
        /**
         * encodedChars is the raw alphabet. When it is null, no translation happens and alphabet
         * stays null.
         */
        private var encodedChars: CharArray? = charArrayOf()

        // Decodes an obfuscated string of the given length into out[0].
        private fun decodeString(length: Int, encoded: CharArray, offset: Byte, out: Array<Any?>) {
            // DecodeState carries the current position, the two characters of the pair, and their
            // rows and columns. The same object is handed to the reflective helpers below.
            val state = DecodeState()
            // Each alphabet character is replaced by the result of a static method that takes an
            // Int code and returns a Char. The translated array then replaces alphabet for the
            // grid lookups.
            var alphabet = encodedChars
            if (alphabet != null) {
                val step = evenCounter + 41
                oddCounter = step % 128
                val size = alphabet.size
                val converted = CharArray(size)
                var index = 0
                while (index < size) {
                    val branch = evenCounter + 81
                    oddCounter = branch % 128
                    if (branch % 2 == 0) {
                        val code = alphabet[index].code
                        val charValue: Char = try {
                            // The method is cached under -477692407 and shared with the seed
                            // transform below. Whichever call resolves it first fills the cache,
                            // and later calls skip resolveClass entirely.
                            var method = ReflectionCache.methods.get(-477692407)
                            if (method == null) {
                                val touchSlopPart = (ViewConfiguration.getTouchSlop() shr 8) + 4
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val type = ReflectionCache.resolveClass(
                                    touchSlopPart,
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                                    996 - (Process.myPid() shr 22)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeChars(0, 0, 0xe, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-477692407, method)
                            }
                            (method as Method).invoke(null, code) as Char
                        } catch (e: Throwable) {
                            // Reflection wraps anything thrown by the invoked method, so the cause
                            // is rethrown to surface the real exception. The wrapper itself is
                            // rethrown only when it has no cause.
                            throw e.cause ?: e
                        }
                        converted[index] = charValue
                        index = index ushr 1
                        continue
                    }
                    val code = alphabet[index].code
                    val charValue: Char = try {
                        var method = ReflectionCache.methods.get(-477692407)
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(
                                4 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                TextUtils.getCapsMode("", 0, 0).toChar(),
                                TextUtils.getTrimmedLength("") + 996
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeChars(0, 0, 0xe, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-477692407, method)
                        }
                        (method as Method).invoke(null, code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    converted[index] = charValue
                    index++
                }
                alphabet = converted
            }

            // width comes from seedChar through the same cached method. Grid positions are
            // computed as row * width + column.
            val seed = seedChar
            val width: Char = try {
                var method = ReflectionCache.methods.get(-477692407)
                if (method == null) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val type = ReflectionCache.resolveClass(
                        5 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                        996 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeChars(0, 0, 0xe, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-477692407, method)
                }
                (method as Method).invoke(null, seed.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val decoded = CharArray(length)
            val pairLimit: Int
            // For an odd length, the last character is decoded alone by subtracting offset, and
            // pairLimit stops the pair loop before it. Example: with length 5, index 4 is shifted
            // and pairs (0,1) and (2,3) go through the grid. With length 8, all four pairs do.
            if (length % 2 != 0) {
                pairLimit = length - 1
                decoded[pairLimit] = (encoded[pairLimit].code - offset).toChar()
            } else {
                pairLimit = length
            }

            if (pairLimit > 1) {
                val start = oddCounter + 19
                evenCounter = start % 128
                // The parity of oddCounter + 19 decides whether pair decoding begins at position 0
                // or 1.
                if (start % 2 != 0) {
                    state.index = 1
                } else {
                    state.index = 0
                }
                while (state.index < pairLimit) {
                    state.first = encoded[state.index]
                    state.second = encoded[state.index + 1]
                    // An identical pair skips the grid, and both characters are only shifted down
                    // by offset. With offset 44, the pair 'x','x' (120) becomes 'L','L' (76).
                    if (state.first == state.second) {
                        val step = oddCounter + 73
                        evenCounter = step % 128
                        decoded[state.index] = (state.first.code - offset).toChar()
                        decoded[state.index + 1] = (state.second.code - offset).toChar()
                    } else {
                        // The helper receives the state and width. Its returned column is compared
                        // with state.secondCol to choose among the three cases below.
                        val column: Int = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state,
                                state, width.code, state, state,
                                width.code, state, state, width.code, state
                            )
                            var method = ReflectionCache.methods.get(1408778771)
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(
                                    (ViewConfiguration.getEdgeSlop() shr 16) + 4,
                                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                    1159 - Drawable.resolveOpacity(0, 0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeChars(0, 0, 0, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.methods.put(1408778771, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Same-column case: the first character's index comes from a second
                        // reflected helper, cached under 1841048192. The second character's index
                        // is computed directly, so width 5, row 2, column 3 gives index 13.
                        if (column == state.secondCol) {
                            val step = oddCounter + 63
                            evenCounter = step % 128
                            val firstIndex: Int = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code,
                                    state, state, width.code, width.code,
                                    state, width.code, state
                                )
                                var method = ReflectionCache.methods.get(1841048192)
                                if (method == null) {
                                    val type = ReflectionCache.resolveClass(
                                        24 - TextUtils.getCapsMode("", 0, 0),
                                        Color.green(0).toChar(),
                                        1033 - ExpandableListView.getPackedPositionChild(0L)
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeChars(0, 0, 0xd, name)
                                    method = type.getMethod(
                                        name[0] as String,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methods.put(1841048192, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondCol
                            decoded[state.index] = alphabet!![firstIndex]
                            decoded[state.index + 1] = alphabet!![secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            // Same-row case: each column moves one step left with wrap-around.
                            // Adding width - 1 before the modulo keeps the result non-negative, so
                            // with width 5, column 0 becomes (0 + 4) % 5 = 4.
                            state.firstCol = (state.firstCol + width.code - 1) % width.code
                            state.secondCol = (state.secondCol + width.code - 1) % width.code
                            val firstIndex = state.firstRow * width.code + state.firstCol
                            val secondIndex = state.secondRow * width.code + state.secondCol
                            decoded[state.index] = alphabet!![firstIndex]
                            decoded[state.index + 1] = alphabet!![secondIndex]
                        } else {
                            // Otherwise the two characters swap columns and keep their rows. With
                            // width 5, first (1,0) and second (3,2) read indices 1*5+2 = 7 and
                            // 3*5+0 = 15.
                            val firstIndex = state.firstRow * width.code + state.secondCol
                            val secondIndex = state.secondRow * width.code + state.firstCol
                            decoded[state.index] = alphabet!![firstIndex]
                            decoded[state.index + 1] = alphabet!![secondIndex]
                            val step = evenCounter + 97
                            oddCounter = step % 128
                        }
                    }

                    // Moves on to the next pair.
                    state.index += 2
                }
            }

            var position = 0
            while (position < length) {
                // This loop writes only evenCounter, so oddCounter and the branch chosen are the
                // same on every pass. For example, oddCounter 1 gives 88, which is even, so every
                // character is XORed with 0x359a.
                val counter = oddCounter
                val branch = counter + 87
                evenCounter = branch % 128
                if (branch % 2 != 0) {
                    // Masking with 0x7ffe clears the lowest bit and the top bit of the 16-bit
                    // char.
                    decoded[position] = (decoded[position].code and 0x7ffe).toChar()
                    position += 78
                } else {
                    decoded[position] = (decoded[position].code xor 0x359a).toChar()
                    position++
                }
                val next = counter + 21
                evenCounter = next % 128
            }

            // The result is a new String built from the decoded chars.
            out[0] = String(decoded)
        }

        // Builds a reflected method name into out[0].
        private fun decodeChars(count: Short, start: Short, seed: Short, out: Array<Any?>) {
            // Every call shown passes count 0, so size is 1. The loop then writes the initial
            // value once and returns before the source is ever read.
            var position = 3 - start * 3
            var value = 122 - seed * 4
            val source = ENCODED_BYTES
            val size = count * 4 + 1
            val bytes = ByteArray(size)
            var index: Int
            if (source == null) {
                // value drops by size only when the source array is null.
                value += -size
                index = 0
            } else {
                index = 0
            }

            while (true) {
                val next = index + 1
                // Each step stores the current value truncated to a byte and then subtracts the
                // next source byte. The string is returned once size bytes are written.
                bytes[index] = value.toByte()
                position++
                if (next == size) {
                    // Each byte becomes one char in the range U+0000..U+00FF.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += -source!![position]
                index = next
            }
        }
    }
}
