/*
 * Shows an EnumNavDoc through an EnumNavView and keeps it current by reacting to app reload
 * broadcasts. The receiver from getAppReloadReceiver sends plain notifications to onNotify, which
 * refreshes the view, and sends document changes to onDocumentChanged. onDocumentChanged refreshes
 * the view, or, when isEnumHomeFragment matches the document id against a string from
 * decodeString, runs NavDocResetTask to drop the cached document and view state first. The
 * companion's init block fills the table and key that decodeString reads; decodeString resolves
 * its helpers by reflection once and caches them in MethodCache.
 */
package com.prirero.android.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.utils.ReloadTriggers
import common.BackgroundTask
import o.EnumNavDocView as EnumNavView
import o.DecodeState
import common.MethodCache
import common.NavReloadReceiver
import java.lang.reflect.Method

class EnumNavFragment : NavFragment<EnumNavDoc, EnumNavView>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar is turned off when isSpotManFragment reports true, and is set before the
        // view is built.
        hasToolbar = !isSpotManFragment()

        val fragmentView = inflateFragmentView(inflater, container, R.layout.fragment_enum_nav) as ViewGroup

        // The view is built from the current navDoc and refreshed before being stored in navView,
        // so getView returns it already filled.
        val enumNavView = EnumNavView(this, navDoc, fragmentView)
        enumNavView.refresh()
        navView = enumNavView

        return navView?.getView()
    }

    override fun getReloadTriggers(): ReloadTriggers {
        // Starts from the base triggers and appends those of each header's and each element's data
        // source; rows whose data source is null add nothing, and a null navDoc yields only the
        // base triggers.
        val reloadTriggers = super.getReloadTriggers()

        if (navDoc == null) return reloadTriggers

        for (headerRow in navDoc!!.getHeaders()) {
            headerRow.getDataSource()?.let { reloadTriggers.addAll(it.getReloadTriggers()) }
        }

        for (rowNavDoc in navDoc!!.getElements()) {
            rowNavDoc.getDataSource()?.let { reloadTriggers.addAll(it.getReloadTriggers()) }
        }

        return reloadTriggers
    }

    protected fun isEnumHomeFragment(): Boolean {
        if (navDoc == null) return false
        val enumNavDoc = navDoc!!
        // seed, offset and length select which slice of encodedChars decodeString reads, so they
        // have to stay consistent with that table.
        val seed = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val offset = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) - 1
        val length = (ViewConfiguration.getWindowTouchSlop() shr 8) + 9
        val decoded = arrayOfNulls<Any>(1)
        decodeString(seed, offset, length, decoded)
        // The comparison ignores case; a null navDoc returns false before any decoding.
        return (decoded[0] as String).intern().equals(enumNavDoc.id, ignoreCase = true)
    }

    /**
     * changedDoc is not read; only whether this fragment holds the home document decides between a
     * full reset and a plain refresh.
     */
    protected fun onDocumentChanged(changedDoc: List<HashMap<String, Any?>>?) {
        if (isEnumHomeFragment()) {
            NavDocResetTask().execute()
        } else {
            navView?.refresh()
        }
    }

    protected fun onNotify() {
        navView?.refresh()
    }

    override fun onReloadTriggered() {
        // Intentionally does nothing.
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Both onNotify and onNotificationData end in the same refresh, and the notification
        // payload is ignored; onReceive only defers to the base receiver.
        return object : NavReloadReceiver() {
            override fun onNotify() {
                this@EnumNavFragment.onNotify()
            }

            override fun onNotificationData(notification: Map<String, ArrayList<HashMap<String, Any?>>>?) {
                this@EnumNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDoc: List<HashMap<String, Any?>>) {
                this@EnumNavFragment.onDocumentChanged(changedDoc)
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }
    }

    protected inner class NavDocResetTask : BackgroundTask() {
        private var encodedNavDoc: EnumNavDoc? = null

        @Throws(Exception::class)
        override fun doInBackground() {
            // The background step only reads navDoc's id, so it throws if navDoc is null by then.
            navDoc!!.id
        }

        override fun onSuccess() {
            // cachedState is cleared before refresh, so the refresh cannot reuse the view's
            // previous state.
            _navDoc = null
            if (navView != null) {
                navView!!.cachedState = null
                navView!!.refresh()
            }
        }
    }

    companion object {
        protected val TAG = "EnumNavFragment"

        private var encodedChars: CharArray = CharArray(0)
        private var decodeKey: Long = 0L
        private val methodNameBytes: ByteArray = byteArrayOf()

        /**
         * Runs once, when the companion is first loaded, so encodedChars and decodeKey are set
         * before any decodeString call.
         */
        init {
            initDecodeTables()
        }

        private fun initDecodeTables() {
            encodedChars = charArrayOf()
            decodeKey = -5672500263462175876L
        }

        // Decodes a string from the encoded character table through reflectively resolved helpers.
        private fun decodeString(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            // Two passes: the first turns each encoded char into a Long through two reflective
            // helpers, feeding the second one the index, decodeKey and seed; the second pass
            // narrows each Long to a char. The loop ends only because the third helper advances
            // counter.index.
            val counter = DecodeState()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val position = counter.index
                val encoded = encodedChars[offset + counter.index]
                val mixed = try {
                    // Each helper Method is resolved on the first call and stored in MethodCache
                    // under a fixed key, so later calls skip the class load and lookup.
                    var method = MethodCache.methods[-1822279401]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val owner = MethodCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 4,
                            (26350 - TextUtils.indexOf("", "", 0)).toChar(),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1227
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 1, 0, name)
                        // The helper takes one int and is invoked statically with the char's code;
                        // its result is cast to Long.
                        method = owner.getMethod(name[0] as String, Integer.TYPE)
                        MethodCache.methods[-1822279401] = method
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException;
                    // rethrowing its cause lets the caller see the helper's own exception.
                    throw e.cause ?: e
                }
                val keyed = try {
                    var method = MethodCache.methods[1151833555]
                    if (method == null) {
                        val owner = MethodCache.loadClass(
                            20 - View.resolveSizeAndState(0, 0, 0),
                            (22470 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 451
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, name)
                        method = owner.getMethod(
                            name[0] as String,
                            java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE
                        )
                        MethodCache.methods[1151833555] = method
                    }
                    (method as Method).invoke(null, mixed, counter.index.toLong(), decodeKey, seed.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // position was captured before the helpers ran, so the value lands at the index it
                // was computed for even though counter is mutated.
                values[position] = keyed
                // Advances the counter.
                try {
                    // Both loops share this cache key, so the Method resolved in the first loop is
                    // reused by the second.
                    var method = MethodCache.methods[-797633434]
                    if (method == null) {
                        method = (MethodCache.loadClass(
                            11 - View.getDefaultSize(0, 0),
                            Color.green(0).toChar(),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 60
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        MethodCache.methods[-797633434] = method
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // Each Long keeps only its low 32 bits and then its low 16 bits, so 0x100000041
                // becomes 65, which is 'A'.
                chars[counter.index] = values[counter.index].toInt().toChar()
                // Advances the counter.
                try {
                    var method = MethodCache.methods[-797633434]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        method = (MethodCache.loadClass(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 11,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                            60 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        MethodCache.methods[-797633434] = method
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The decoded string goes back through out[0], since the function returns nothing.
            out[0] = String(chars)
        }

        // Decodes a reflective method name from the encoded byte table.
        private fun decodeMethodName(first: Int, second: Int, length: Int, out: Array<Any?>) {
            // Builds length*2+1 bytes: the first is second*2+97, and each later byte is the
            // running value minus the next table byte read from index 4-first*2 onward. For
            // example, a start of 100 with table bytes 3 and 2 gives 100, 97, 95.
            var value = second * 2 + 97
            var index = 4 - first * 2
            val bytes: ByteArray? = methodNameBytes
            val last = length * 2
            val result = ByteArray(last + 1)
            run decode@{
                var position: Int
                var step: Int
                if (bytes == null) {
                    step = value
                    position = 0
                    value = index
                } else {
                    result[0] = value.toByte()
                    position = 1
                    // With length 0 only the first byte is written, giving a one-byte name.
                    if (last == 0) return@decode
                    step = bytes[index].toInt()
                }
                while (true) {
                    index++
                    value -= step
                    val current = position
                    result[current] = value.toByte()
                    position = current + 1
                    // The loop stops right after writing the byte at position last, so exactly
                    // last+1 bytes are filled.
                    if (current == last) return@decode
                    step = bytes!![index].toInt()
                }
            }
            // ISO-8859-1 maps each byte to the char with the same unsigned value, so negative
            // bytes become chars 128 to 255.
            out[0] = String(result, Charsets.ISO_8859_1)
        }
    }
}
