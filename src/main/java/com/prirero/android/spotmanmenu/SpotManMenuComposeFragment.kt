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
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.activityViewModels
import app.Logger
import app.LoopCounter
import shared.NavDocRepository
import app.ReflectionCache
import app.SpotManMenuViewModel
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory
import o.SignatureEnhancement
import o._NestfgetlocalRootSpanTags
import o.bh
import o.`commitCorrection$1`
import o.d9
import o.ek
import o.en
import o.getAvailableLocales
import o.getConnectionStatusCode
import o.getTYPE_QUALIFIER_NICKNAME_FQNAME
import o.glVertexAttrib3fv
import o.i8
import o.lj
import o.nullInputStream
import o.padEnddefault
import o.putArray
import o.q7
import o.qa
import o.qc
import o.r8lambda8pkYFShVkKBj3ir79FZPUjt6pJ0
import o.scrollListBy
import o.setPivotY
import o.setTextSelection
import o.y9
import org.joda.time.DateTime
import java.lang.reflect.Method

public class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {

    override fun getViewName(): String = "app-menu"

    private var cacheKeys = Pair("", "")

    private val viewModel: SpotManMenuViewModel by activityViewModels()

    private val navDocUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadWithCurrentNavDoc()
        }
    }

    override fun onReloadTriggered() {
        super.onReloadTriggered()
        reloadWithCurrentNavDoc()
    }

    private fun reloadWithCurrentNavDoc() {
        val navDocs = NavDocRepository.instance.getNavDocs()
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
                viewModel.updateNavDoc(newNavDoc, true)
                _navDoc = newNavDoc
            } catch (e: Exception) {
                Logger.log("Exception mapping new navdoc")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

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
        return q7(requireContext()).apply {
            cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
            val nav: JsonNode = themeHelper.getTheme().getNav(navDoc)
            (nav as ObjectNode).set<JsonNode>(
                "profile_new_row_nav",
                nav.get("profilerow_nav")
            )
            setViewCompositionStrategy(qa.native_onBookmarkMouseUpEvent)
            val content = getConnectionStatusCode(1467539365, true)
            content.ProtoBufTypeBuilder { _: getAvailableLocales, _: Int -> }
            @Suppress("UNCHECKED_CAST")
            setContent(content as (getAvailableLocales, Int) -> Unit)
        }
    }

    fun CenteredProgressIndicator(composer: getAvailableLocales, changed: Int) {
        val restartedComposer = composer.native_onBookmarkMouseUpEvent(-1689203661)
        if ((changed and 1) == 0 && restartedComposer.readMillis()) {
            restartedComposer.getShowSelectionIndicator()
        } else {
            val alignment = ek.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent()
            val modifier = glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(en.effectTypeIsVoIP_4)
            restartedComposer.ProtoBufTypeBuilder(733328855)
            val measurePolicy = SignatureEnhancement.ProtoBufTypeBuilder(alignment, false, restartedComposer)
            restartedComposer.ProtoBufTypeBuilder(-1323940314)
            val density = restartedComposer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
            val layoutDirection =
                restartedComposer.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
            val viewConfiguration =
                restartedComposer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
            val nodeFactory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
            val content = lj.findIgnoreUnknownProperties(modifier)
            if (restartedComposer.updateHead() !is _NestfgetlocalRootSpanTags) {
                throw IllegalStateException("Invalid applier")
            }
            restartedComposer.isDecided()
            if (restartedComposer.printStackTrace()) {
                restartedComposer.native_onBookmarkMouseUpEvent(nodeFactory)
            } else {
                restartedComposer.getCallingPid()
            }
            restartedComposer.findIgnoreUnknownProperties()
            d9.effectTypeIsVoIP(
                restartedComposer, measurePolicy,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent()
            )
            d9.effectTypeIsVoIP(
                restartedComposer, density,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            )
            d9.effectTypeIsVoIP(
                restartedComposer, layoutDirection,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory()
            )
            d9.effectTypeIsVoIP(
                restartedComposer, viewConfiguration,
                getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator()
            )
            restartedComposer.ProtoBufTypeBuilder()
            content.invoke(bh(restartedComposer), restartedComposer, 0)
            restartedComposer.ProtoBufTypeBuilder(2058660585)
            val color: Int = Themer.getPrimaryColor()
            r8lambda8pkYFShVkKBj3ir79FZPUjt6pJ0.native_onBookmarkMouseUpEvent(
                null,
                i8.native_onBookmarkMouseUpEvent(color.toLong() shl 32),
                0.0f, 0L, 0, restartedComposer, 0, 29
            )
            restartedComposer.setIconSize()
            restartedComposer.removeAppearanceStreamGenerator()
            restartedComposer.setIconSize()
            restartedComposer.setIconSize()
        }
        restartedComposer.onScreenBlur()?.findIgnoreUnknownProperties { nextComposer: getAvailableLocales, _: Int ->
            CenteredProgressIndicator(nextComposer, restartFlags(changed))
        }
    }

    fun SpotManList(
        items: List<Row>,
        listState: putArray,
        showHelpAndFeedback: Boolean,
        showSignOut: Boolean,
        composer: getAvailableLocales,
        changed: Int
    ) {
        val restartedComposer = composer.native_onBookmarkMouseUpEvent(-108118220)
        scrollListBy.effectTypeIsVoIP(
            setPivotY.ProtoBufTypeBuilder(en.effectTypeIsVoIP_4, false, `commitCorrection$1`("SpotMan Menu Content")),
            listState, null, false, null, null, null, false,
            { _: Any? -> },
            restartedComposer,
            (changed and 0x70) or 6,
            252
        )
        restartedComposer.onScreenBlur()?.findIgnoreUnknownProperties { nextComposer: getAvailableLocales, _: Int ->
            SpotManList(items, listState, showHelpAndFeedback, showSignOut, nextComposer, restartFlags(changed))
        }
    }

    fun SnackbarBackgroundColor_XeAY9LY(snackbarData: padEnddefault, composer: getAvailableLocales, changed: Int): Long {
        composer.ProtoBufTypeBuilder(1781818121)
        val color: Long = if (snackbarData.BuiltInFictitiousFunctionClassFactory() != trHelper.translate("sync.success")) {
            setTextSelection.effectTypeIsVoIP(composer)
        } else {
            i8.native_onBookmarkMouseUpEvent(Color.parseColor("").toLong() shl 32)
        }
        composer.setIconSize()
        return color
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
            val counter = LoopCounter()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val position = counter.index
                val encrypted = ENCRYPTED_CHARS[offset + counter.index]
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
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                chars[counter.index] = values[counter.index].toInt().toChar()
                advanceCounter(counter)
            }
            return String(chars)
        }

        private fun advanceCounter(counter: LoopCounter) {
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
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
