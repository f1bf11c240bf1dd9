/*
 * Opens a navigation target from the function's parameters: it takes an id from "nav_id", or from
 * the empty-string key when that is empty. It then merges the repository's NavDoc for that id with
 * the parameters and routes the result to a destination. The routed document can open a PDF
 * loader, a live-session activity, a paginated list or the generic NavDoc screen. Fragment-based
 * targets all go through addTopFragment from UIPrireRoFunction. The companion's decryptString
 * produces the ids that trigger a pop back to the home fragment. It resolves its per-character
 * helpers by reflection and caches them in ReflectionCache between calls.
 */
package com.prirero.android.functions

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.R
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.utils.ObjectMapperFactory
import java.lang.reflect.Method
import java.util.HashMap
import androidx.navigation.NavDirections
import o.NavDocNavigation
import shared.AppLogger
import o.CipherState
import o.VirtualSessionActivity
import shared.NavDocRepository
import o.ReflectionCache
import o.PrireRoUri

open class OpenNavFunction : UIPrireRoFunction() {

    override fun execute(fragment: Fragment) {
        val navDocRepository = NavDocRepository.instance
        val parameters = parameters
        val navId = parameters.get("nav_id") as String?
        val targetNavId = if (TextUtils.isEmpty(navId)) {
            parameters.get("") as String?
        } else {
            navId
        }
        val navDocs = navDocRepository.getNavDocs()

        if (targetNavId != null) {
            // offline_home returns before the Crashlytics key is set and before any repository
            // lookup, using its own nav options.
            if (targetNavId == "offline_home") {
                NavHostFragment.findNavController(fragment).navigate(NavDocNavigation.ToFragmentOfflineHome(), NavDocNavigation.offlineHomeOptions())
                return
            }
        }

        if (targetNavId != null) {
            // The id is recorded as a Crashlytics custom key, so crash reports carry the last nav
            // doc that was opened.
            FirebaseCrashlytics.getInstance().setCustomKey("NavDoc", targetNavId)
        }

        // With no id at all, the raw parameters are converted directly into the nav document.
        if (TextUtils.isEmpty(targetNavId)) {
            loadNavDocument(fragment, parameters)
        } else {
            // It's a navId, do lookup of the full data
            // For these nav ids, pop back to the home destination first
            val notMainDestinationId = TextUtils.lastIndexOf("", '0') - 405073287
            val res3 = arrayOfNulls<Any?>(1)
            decryptString(CharArray(0), notMainDestinationId, CharArray(0), CharArray(0), TextUtils.indexOf("", "").toChar(), res3)
            val mainNavId = res3[0] as String

            // Kotlin == on strings compares contents, and || short-circuits, so the second
            // candidate id is decoded only when the first does not match.
            if (mainNavId.intern() == targetNavId || run {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val res4 = arrayOfNulls<Any?>(1)
                    decryptString(CharArray(0),
                        1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                        CharArray(0), CharArray(0),
                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar(), res4)
                    val alternateMainNavId = res4[0] as String
                    alternateMainNavId.intern() == targetNavId
                }) {
                val navController = NavHostFragment.findNavController(fragment)
                // The pop is non-inclusive and does not save state, so fragment_home stays on the
                // stack and the new destination is added above it.
                if (navController.popBackStack(R.id.fragment_home, false, false)) {
                    navController.currentDestination
                }
            }

            // Lookup the full NavDoc, then navigate
            val navDoc = navDocs.get(targetNavId)

            // Merge the nav doc and provided parameters, with provided having presedence
            val evNavDoc = HashMap<String, Any?>()
            // An id unknown to the repository leaves navDoc null, so only the provided parameters
            // form the document.
            if (navDoc != null) {
                evNavDoc.putAll(navDoc)
            }

            // The parameters still hold nav_id itself, so that key is also passed into the NavDoc
            // conversion.
            evNavDoc.putAll(parameters)

            loadNavDocument(fragment, evNavDoc)
        }
    }

    fun loadNavDocument(fragment: Fragment, param: Map<String, Any?>) {
        // Jackson's convertValue builds the NavDoc, and the casts below throw ClassCastException
        // if the produced instance is not the expected subtype.
        val doc = ObjectMapperFactory.getObjectMapper().convertValue(param, NavDoc::class.java)

        val navDirectionsType = doc.getNavDirectionsType()
        // Dispatch on the ordinal of the nav directions type
        when (navDirectionsType.ordinal) {
            18 -> {
                val docNavDoc = doc as DocumentNavDoc
                showPdfFragment(fragment, docNavDoc)
                return
            }
            16 -> {
                val webViewNavDoc = doc as WebViewNavDoc
                if (webViewNavDoc.getLiveStreamId() != null) {
                    openLiveSession(fragment, webViewNavDoc)
                    return
                }
            }
            7 -> {
                // Continues with the remote data source check below
            }
            else -> {
                // Every ordinal other than 18, 16 and 7 goes straight to the generic NavDoc
                // directions.
                addTopFragment(fragment, getNavDirections(doc, mUri.beforeStart))
                return
            }
        }

        // A non-null remote data source selects the paginated list; otherwise the generic NavDoc
        // screen is used.
        if (doc.getRemoteDs() != null) {
            openPaginatedListFragment(fragment, doc)
        } else {
            addTopFragment(fragment, getNavDirections(doc, mUri.beforeStart))
        }
    }

    /**
     * The directions read mUri.beforeStart when the method is called and always pass true as the
     * third ToNavDoc argument.
     */
    fun getNavDirections(doc: NavDoc, useServerData: Boolean): NavDirections {
        val serverDataIsConfigured = mUri.beforeStart
        return NavDocNavigation.ToNavDoc(doc, serverDataIsConfigured, true)
    }

    fun showPdfFragment(fragment: Fragment, docNavDoc: DocumentNavDoc) {
        val bundle = LoadPdfFragment.newBundleWithNavDoc(docNavDoc)
        // The bundle is built once, and the anonymous NavDirections returns that same instance on
        // every arguments read, targeting the PDF loading destination.
        addTopFragment(fragment, object : NavDirections {
            override val arguments: Bundle
                get() = bundle

            override val actionId: Int get() = R.id.fragment_pdf_loading
        })
    }

    /**
     * Forwards to AppLogger with the argument order reversed, error first and tag second.
     */
    fun logError(tag: String, error: Throwable) {
        AppLogger.logError(error, tag)
    }

    override fun setUri(mUri: PrireRoUri) {
        super.setUri(mUri)
    }

    fun openLiveSession(fragment: Fragment, doc: WebViewNavDoc) {
        // requireActivity sits outside the try, so a detached fragment throws instead of being
        // logged.
        val context: Context = fragment.requireActivity()
        try {
            // Any Exception from building the intent or starting the activity, such as a missing
            // activity, is logged and swallowed.
            context.startActivity(VirtualSessionActivity.newIntent(context, doc))
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    fun openPaginatedListFragment(fragment: Fragment, doc: NavDoc) {
        val bundle = PaginatedListNavFrg.bundleFromNavDoc(doc)
        // Same pattern as showPdfFragment: a prebuilt bundle paired with the paginated list action
        // id.
        addTopFragment(fragment, object : NavDirections {
            override val arguments: Bundle
                get() = bundle

            override val actionId: Int get() = R.id.to_fragment_paginated_list
        })
    }

    companion object {
        private val encodedData = ByteArray(0)

        /**
         * These three constants, each XORed with XOR_MASK, form a fixed term that decryptString
         * XORs into every output character.
         */
        private const val KEY_LONG = -4598352588898422374L
        private const val KEY_INT = -88723046
        private const val KEY_CHAR = '\u230e'
        private val XOR_MASK = 0xc02f5eaefab6319aUL.toLong()

        // Decodes an obfuscated string; the helper methods used per character are resolved reflectively and cached
        private fun decryptString(
            inputString: CharArray,
            inputLength: Int,
            encodedBytes: CharArray,
            nextDecoding: CharArray,
            param: Char,
            res: Array<Any?>) {
            // CipherState carries position and current between the reflective helpers and this
            // loop, so the helpers both read and advance the shared state.
            val state = CipherState()
            val dataBuffer = CharArray(nextDecoding.size)
            val obsBytes = CharArray(encodedBytes.size)

            // The key arrays are copied first, so the caller's arrays are never modified by the
            // tweaks and write-backs below.
            System.arraycopy(nextDecoding, 0, dataBuffer, 0, nextDecoding.size)
            System.arraycopy(encodedBytes, 0, obsBytes, 0, encodedBytes.size)
            dataBuffer[0] = (dataBuffer[0].code xor param.code).toChar()
            obsBytes[2] = (obsBytes[2].code + inputLength).toChar()
            val size = inputString.size
            val decodedBytes = CharArray(size)
            state.position = 0
            // Each input character yields exactly one output character, and state.position is
            // advanced only at the end of the iteration.
            while (state.position < size) {
                val keyIndex = try {
                    // Each helper Method is looked up once and cached under a fixed integer key,
                    // so later iterations and later calls skip class resolution.
                    var method = ReflectionCache.methodCache.get(1300151413)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val threadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val target = ReflectionCache.resolveClass(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 3,
                            ((if (threadTimeMillis < -1L) -1 else if (threadTimeMillis == -1L) 0 else 1) - 1).toChar(),
                            749 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1)) as Class<*>
                        val methodName = arrayOfNulls<Any?>(1)
                        decodeBytesToString(0, 0, 1, methodName)
                        method = target.getMethod(methodName[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(1300151413, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps the helper's exception, so the cause is rethrown to let
                    // callers see the original error.
                    throw e.cause ?: e
                }

                val stateIndex = try {
                    var method = ReflectionCache.methodCache.get(362855102)
                    if (method == null) {
                        val target = ReflectionCache.resolveClass(
                            4 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                            1150 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>
                        val methodName = arrayOfNulls<Any?>(1)
                        decodeBytesToString(0, 0, 0, methodName)
                        method = target.getMethod(methodName[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(362855102, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The multiplier is applied to the dataBuffer slot chosen by position modulo 4.
                val mixed = dataBuffer[state.position % 4].code * 32718
                val keyChar = obsBytes[keyIndex]
                try {
                    var method = ReflectionCache.methodCache.get(135308668)
                    if (method == null) {
                        val classId = 23 - TextUtils.indexOf("", "")
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val complexValue = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.resolveClass(classId,
                            (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                            203 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)) as Class<*>)
                            .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(135308668, method)
                    }
                    (method as Method).invoke(null, state, mixed, keyChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val mixedNext = dataBuffer[stateIndex].code * 32718
                // keyIndex is read again here, so this is the same obsBytes slot as keyChar, taken
                // after the preceding helper call.
                val nextKeyChar = obsBytes[keyIndex]
                val nextChar = try {
                    var method = ReflectionCache.methodCache.get(556614239)
                    if (method == null) {
                        val classId = 32 - ExpandableListView.getPackedPositionGroup(0L)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.resolveClass(classId,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 88) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(556614239, method)
                    }
                    (method as Method).invoke(null, mixedNext, nextKeyChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Writing back into the copies makes each later character depend on the updated
                // key material.
                obsBytes[stateIndex] = nextChar
                dataBuffer[stateIndex] = state.current
                val position = state.position
                val inputChar = inputString[state.position]
                // The output character is the stateIndex slot XOR the input character XOR the
                // fixed constant term, truncated to 16 bits by toChar.
                decodedBytes[position] = ((dataBuffer[stateIndex].code xor inputChar.code).toLong() xor
                        (KEY_LONG xor XOR_MASK) xor
                        (KEY_INT.toLong() xor XOR_MASK).toInt().toLong() xor
                        (KEY_CHAR.code.toLong() xor XOR_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.position++
            }

            // The whole decoded array becomes the result through res[0], the only output channel
            // of this method.
            res[0] = String(decodedBytes)
        }

        // Builds a method name from encodedData, one byte per step, each char taken as the unsigned byte value
        private fun decodeBytesToString(deltaStr: Byte, estimatedStrLen: Short, encodedIndex: Short, res: Array<Any?>) {
            val bytes = encodedData
            // Since index counts up from 0, last is the final index of decodedBytes. For example,
            // with estimatedStrLen 0, last is 0 and exactly one byte is written.
            val last = 0 - estimatedStrLen * 3
            val decodedBytes = ByteArray(1 - estimatedStrLen * 3)
            var position = deltaStr * 2 + 4
            var value = encodedIndex * 3 + 107
            var index = 0
            while (true) {
                decodedBytes[index] = value.toByte()
                // The exit check comes before reading encodedData, so the final byte is stored
                // without consuming another input byte; with last 0, encodedData is never read.
                if (index == last) {
                    break
                }
                index++
                value -= bytes[position]
                position++
            }
            res[0] = String(decodedBytes, Charsets.ISO_8859_1)
        }
    }
}
