/*
 * Shows the settings screen built from R.xml.preferences and sets the action-bar title to a
 * translated string each time the view or the options menu is created. When the current session's
 * event manifest has an "event-lock" entry, it finds the lock-code preference by a key that
 * decryptString produces at run time and gives it translated title and summary text. Tapping that
 * preference opens the preference's own dialog fragment instead of the default preference dialog.
 * decryptString looks up its helper methods through reflection; the first lookup stores each
 * Method in ReflectionCache under an integer id, and later calls reuse the stored Method.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.event.edit.EditLockCodePreference
import java.lang.reflect.Method
import shared.AppServices
import shared.CipherState
import shared.ReflectionCache
import shared.TranslationHelper

class SettingsFragment : PreferenceFragmentCompat() {


    companion object {
        const val TAG = "SettingsFragment"

        /**
         * Key chars used in decryptString; the two mix keys are XORed with KEY_MASK and cut to a
         * char before they are added in.
         */
        private const val FIRST_ROUND_KEY = '\u8dba'
        private const val SECOND_MIX_KEY = '\u8fa7'
        private const val FIRST_MIX_KEY = '\ub2e5'
        private const val SECOND_ROUND_KEY = '\u2eee'
        private const val KEY_MASK = -0x5bb246abf3ff2b61L
        /**
         * Slots in ReflectionCache.cache: one for the per-round helper, one for the helper called
         * after each finished pair.
         */
        private const val ROUND_METHOD_ID = -785470933
        private const val ADVANCE_METHOD_ID = -322230557
        private const val METHOD_NAME_SEED = 149
        /**
         * Byte table read by decodeMethodName; each byte it reads is subtracted from the running
         * value to give the next output byte.
         */
        private val METHOD_NAME_TABLE = byteArrayOf()

        // Rethrows the cause of a failed reflective call when there is one
        private inline fun <T> unwrapInvocation(action: () -> T): T {
            try {
                return action()
            } catch (e: Throwable) {
                // Method.invoke wraps the target's exception in InvocationTargetException, so
                // throwing the cause shows callers the original exception; a Throwable without a
                // cause is rethrown unchanged.
                throw e.cause ?: e
            }
        }

        // Decodes an encrypted string two chars at a time in 16 rounds, using reflectively resolved helpers
        private fun decryptString(length: Int, encrypted: CharArray): String {
            // state.index is the shared read and write cursor; nothing in this method increments
            // it except the reflective call at the end of each pair, which gets state as both
            // arguments.
            val state = CipherState()
            val decrypted = CharArray(encrypted.size)
            state.index = 0
            val block = CharArray(2)
            // Input is handled in pairs and encrypted[index + 1] is read, so the array length must
            // be even or the read goes out of bounds.
            while (state.index < encrypted.size) {
                block[0] = encrypted[state.index]
                block[1] = encrypted[state.index + 1]
                var round = 0
                // sum starts at 58224 and drops by 40503 every round, so each round adds a
                // different term: 58224, then 17721, then -22782, and so on; it is an Int and is
                // never cut to 16 bits here.
                var sum = 58224
                while (round < 16) {
                    val right = block[1]
                    val left = block[0]
                    // mixed adds sum to the left char and XORs the result with (left shl 4) plus
                    // the masked first mix key.
                    val mixed = (left.code + sum) xor
                            ((left.code shl 4) + (FIRST_MIX_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val roundKey = FIRST_ROUND_KEY
                    // The new right char comes from the static helper called with (right, mixed,
                    // shifted, roundKey); on a cache miss the owner class is resolved, the method
                    // with four int parameters is found and stored under ROUND_METHOD_ID.
                    val newRight = unwrapInvocation {
                        var method = ReflectionCache.cache[ROUND_METHOD_ID]
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val classLength = 16 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                            val classKey = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = ReflectionCache.resolveClass(
                                classLength,
                                classKey,
                                310 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeMethodName(0, 0, 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[ROUND_METHOD_ID] = method
                        }
                        (method as Method).invoke(null, right.code, mixed, shifted, roundKey.code) as Char
                    }
                    // The right half is replaced before the second half-round, so newLeft is
                    // computed from the updated right char.
                    block[1] = newRight
                    val current = block[0]
                    val mixedRight = (newRight.code + sum) xor
                            ((newRight.code shl 4) + (SECOND_MIX_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val secondKey = SECOND_ROUND_KEY
                    // This half-round uses the same ROUND_METHOD_ID slot as the first, so
                    // whichever branch fills it first supplies the Method for both.
                    val newLeft = unwrapInvocation {
                        var method = ReflectionCache.cache[ROUND_METHOD_ID]
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ReflectionCache.resolveClass(
                                (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 15,
                                TextUtils.indexOf("", "").toChar(),
                                309 - Color.argb(0, 0, 0, 0)
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeMethodName(0, 0, 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[ROUND_METHOD_ID] = method
                        }
                        (method as Method).invoke(null, current.code, mixedRight, shiftedRight, secondKey.code) as Char
                    }
                    block[0] = newLeft
                    sum -= 40503
                    round++
                }
                // After the 16 rounds the pair is written back at the same index it was read from.
                decrypted[state.index] = block[0]
                decrypted[state.index + 1] = block[1]
                // The advance helper's result is ignored; the outer loop relies on it moving
                // state.index past the pair just written.
                unwrapInvocation {
                    var method = ReflectionCache.cache[ADVANCE_METHOD_ID]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            56 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            View.combineMeasuredStates(0, 0).toChar(),
                            509 - Color.alpha(0)
                        ) as Class<*>
                        method = owner.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.cache[ADVANCE_METHOD_ID] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // Only the first length chars are returned, which drops any trailing padding char; a
            // length larger than the array throws.
            return String(decrypted, 0, length)
        }

        // Builds a reflective method name from the byte table
        @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "SENSELESS_COMPARISON")
        private fun decodeMethodName(length: Byte, offset: Byte, seed: Int): String {
            // Reading starts at table index 4 - 2*offset, and last = 2*length is the final output
            // position, so the name has 2*length + 1 bytes.
            var index = 4 - offset * 2
            val last = length * 2
            // The first output byte is seed*2 + 119, for example 121 for seed 1 and 119 for seed
            // 0.
            var value = seed * 2 + 119
            val table = METHOD_NAME_TABLE
            val decoded = ByteArray(last + 1)
            val position: Int
            if (table == null) {
                val start = index
                position = 0
                index++
                value = start + -last
            } else {
                position = 0
            }
            var current = position
            // Each pass stores value as a byte, returns once position last is filled, and
            // otherwise subtracts the next table byte from value.
            while (true) {
                decoded[current] = value.toByte()
                if (current == last) {
                    // The String(byte[], hibyte) constructor with hibyte 0 turns each byte into
                    // the char with the same low 8 bits.
                    return java.lang.String(decoded, 0).toString()
                }
                current++
                val step = table[index]
                index++
                value += -step
            }
        }
    }

    /**
     * Read once, when the fragment is constructed; a null manifest becomes an empty map, so the
     * event-lock check finds no entry.
     */
    private val manifest = AppServices.session().event.manifest.orEmpty()

    @JvmField internal val trHelper: TranslationHelper = AppServices.trHelper()

    /**
     * Set only when the manifest has an event-lock entry; otherwise it stays null.
     */
    private var editLockCodePreference: EditLockCodePreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be inflated first, because the lock-code lookup searches this preference
        // hierarchy.
        addPreferencesFromResource(R.xml.preferences)
        loadEditLockCodePreferenceIfNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns on onCreateOptionsMenu, which sets the title again after the menu is built.
        setHasOptionsMenu(true)

        setActionBarTitle(trHelper)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        when (preference) {
            is EditLockCodePreference -> {
                val lockDialog = preference.dialog
                // The isAdded check stops a second tap from adding the dialog again while it is
                // showing; setTargetFragment gives the dialog a reference to this fragment.
                if (!lockDialog.isAdded) {
                    lockDialog.setTargetFragment(this, 0)
                    lockDialog.show(parentFragmentManager, "event_lock_settings")
                }
            }
            else -> {
                // Every other preference type gets the default dialog handling.
                super.onDisplayPreferenceDialog(preference)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(trHelper)
    }

    private fun setActionBarTitle(strings: TranslationHelper) {
        (activity as PrireRoActivity).supportActionBar?.setTitle(strings.translate("section_title.app_settings"))
    }

    private fun loadEditLockCodePreferenceIfNecessary() {
        if (manifest["event-lock"] != null) {
            // The !! on the next line assumes the preference exists under this key; if
            // findPreference returns null, it throws a NullPointerException.
            editLockCodePreference = findPreference(decryptString(13 - TextUtils.indexOf("", '0'), charArrayOf()).intern()) as EditLockCodePreference?
            editLockCodePreference!!.apply {
                setTitle(trHelper.translate("event_lock.settings.title"))
                setSummary(trHelper.translate("event_lock.settings.subtitle"))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if no view was created.
        view!!.setBackgroundColor(Color.WHITE)
    }

}
