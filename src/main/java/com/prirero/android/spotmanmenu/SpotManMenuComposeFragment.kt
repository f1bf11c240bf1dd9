/*
 * Hosts the app menu as a Compose screen inside a navigation fragment and keeps its navigation
 * document current. A broadcast receiver, registered for the fragment's whole lifetime, and manual
 * reload requests both call reloadWithCurrentNavDoc. That method reads the shared repository, maps
 * the entry to EnumNavDoc and pushes it to the activity-scoped MenuViewModel. onCreateView builds
 * the themed nav tree, hands it to the menu body composable, and the composables below supply its
 * list, progress and snackbar pieces. The companion holds helpers that build strings and Compose
 * restart flags at run time, caching reflected methods between calls.
 */
package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.fragment.app.activityViewModels
import app.Logger
import o.DecodeState
import shared.NavDocRepository
import app.ReflectionCache
import menu.MenuViewModel
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory
import org.joda.time.DateTime
import java.lang.reflect.Method
import androidx.compose.ui.graphics.Color as ColorValue

public class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {

    override fun getViewName(): String = "app-menu"

    /**
     * Holds the previous and current avatar cache keys; onCreateView shifts them on each new view.
     */
    private var cacheKeys = Pair("", "")

    /**
     * Scoped to the activity, so other fragments of the same activity share this navigation state.
     */
    internal val viewModel: MenuViewModel by activityViewModels()

    private val navDocUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadWithCurrentNavDoc()
        }
    }

    override fun onReloadTriggered() {
        super.onReloadTriggered()
        reloadWithCurrentNavDoc()
    }

    /**
     * When the repository has no entry for the key, nothing changes. A mapping failure is only
     * logged, so both the view model and _navDoc keep their previous document.
     */
    internal fun reloadWithCurrentNavDoc() {
        val navDocs = NavDocRepository.instance.getNavDocs()
        // Only the sign of this time feeds the key character passed to decodeString.
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val navdoc = navDocs[
            decodeString(
                (1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                10 - TextUtils.lastIndexOf("", '0', 0),
                ExpandableListView.getPackedPositionChild(0L) + 1
            ).intern()
        ]
        if (navdoc != null) {
            try {
                val newNavDoc =
                    ObjectMapperFactory.getObjectMapper().convertValue(navdoc, EnumNavDoc::class.java)
                // The view model is updated first; _navDoc is assigned only after that call
                // returns without throwing.
                viewModel.updateNavDoc(newNavDoc, true)
                _navDoc = newNavDoc
            } catch (e: Exception) {
                Logger.log("Exception mapping new navdoc")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and removed in onDestroy rather than in the view callbacks, so updates
        // still arrive while the view is torn down and rebuilt.
        broadcastManager.registerReceiver(navDocUpdateReceiver, IntentFilter("event_data_replicated_and_calculated"))
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastManager.unregisterReceiver(navDocUpdateReceiver)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The old current key becomes the previous key, and the new key is stamped with the
            // current time, so every new view gets a distinct avatar key.
            cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
            // The cast on the next statement throws ClassCastException if the theme returns a
            // non-object node. The copied row nav is stored under a second field name before
            // composition reads it.
            val nav: JsonNode = themeHelper.currentTheme().getNav(navDoc)
            (nav as ObjectNode).set<JsonNode>(
                "profile_new_row_nav",
                nav.get("profilerow_nav")
            )
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The trailing 0 passes no changed flags, so the body composes its content from
            // scratch.
            setContent { MenuBodyLambda(nav, this@SpotManMenuComposeFragment).invoke(currentComposer, 0) }
        }
    }

    @Composable
    fun CenteredProgressIndicator() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The theme's primary colour is an ARGB int, which ColorValue converts directly.
            CircularProgressIndicator(color = ColorValue(Themer.getPrimaryColor()))
        }
    }

    @Composable
    fun SpotManList(
        items: List<Row>,
        listState: LazyListState,
        isOnline: Boolean,
        showInitials: Boolean,
    ) {
        // The content description gives the list a fixed label that accessibility services can
        // read.
        LazyColumn(
            Modifier.semantics { contentDescription = "SpotMan Menu Content" },
            listState,
            content = SpotManListContent(items, isOnline, showInitials, 0, this)
        )
    }

    /**
     * Chooses the colour by comparing the snackbar message with the translated sync-success text.
     * Any other message, including other translations, keeps the default background.
     */
    @Composable
    fun SnackbarBackgroundColor(snackbarData: SnackbarData): ColorValue =
        if (snackbarData.message != trHelper.translate("sync.success")) {
            SnackbarDefaults.backgroundColor
        } else {
            ColorValue(Color.parseColor(""))
        }

    companion object {
        private val ENCRYPTED_CHARS = charArrayOf()
        private const val CIPHER_KEY = -5428617334345070799L
        private val METHOD_NAME_DATA = byteArrayOf()

        // Recomputes the changed flags handed to a restarted call
        private fun restartFlags(changed: Int): Int {
            val value = changed or 1
            val lowBits = 0x12492492 and value
            val highBits = 0x24924924 and value
            return (value and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        }

        // Decodes an encrypted string constant through reflectively loaded helpers
        private fun decodeString(key: Char, length: Int, offset: Int): String {
            // The shared counter is advanced only through advanceCounter. Each loop ends only when
            // that call raises index to length.
            val counter = DecodeState()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val position = counter.index
                val encrypted = ENCRYPTED_CHARS[offset + counter.index]
                // The reflected method is looked up once and cached in ReflectionCache.methods
                // under a fixed int key; later calls reuse it.
                val mixed = try {
                    var method = ReflectionCache.methods[-1822279401]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            4 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            (26349 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            1227 - Color.red(0)
                        ) as Class<*>
                        method = type.getMethod(decodeMethodName(0, 1, 0), Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1822279401] = method
                    }
                    (method as Method).invoke(null, encrypted.code) as Long
                } catch (e: Throwable) {
                    // Unwraps the exception thrown by the reflective call so callers see the
                    // target's own exception instead of InvocationTargetException.
                    throw e.cause ?: e
                }
                val decoded = try {
                    var method = ReflectionCache.methods[1151833555]
                    if (method == null) {
                        val complexValue = TypedValue.complexToFloat(0)
                        val complexSign = if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 20,
                            (22471 - complexSign).toChar(),
                            complexSign + 451
                        ) as Class<*>
                        method = type.getMethod(
                            decodeMethodName(0, 0, 0),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[1151833555] = method
                    }
                    (method as Method).invoke(null, mixed, position.toLong(), CIPHER_KEY, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = decoded
                advanceCounter(counter)
            }
            // The second pass narrows each Long to Int and then to Char, keeping only the low 16
            // bits.
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                chars[counter.index] = values[counter.index].toInt().toChar()
                advanceCounter(counter)
            }
            return String(chars)
        }

        private fun advanceCounter(counter: DecodeState) {
            try {
                var method = ReflectionCache.methods[-797633434]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        View.getDefaultSize(0, 0) + 11,
                        Color.alpha(0).toChar(),
                        60 - TextUtils.indexOf("", "")
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods[-797633434] = method
                }
                (method as Method).invoke(null, counter, counter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Starts from seed * 2 + 97 and adds each following data byte to build the next character.
         * With size 0 the array has one byte, and the loop breaks after writing it without reading
         * data.
         */
        private fun decodeMethodName(base: Int, seed: Int, size: Int): String {
            var value = seed * 2 + 97
            val data = METHOD_NAME_DATA
            var position = 3 - base * 2
            val doubledSize = size * 2
            val bytes = ByteArray(1 - doubledSize)
            val last = 0 - doubledSize
            var index = -1
            while (true) {
                index++
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    break
                }
                value += data[position]
            }
            // Masking with 0xff maps each byte to a char in 0..255, so negative bytes do not
            // produce sign-extended chars.
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
