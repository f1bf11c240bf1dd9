/*
 * Builds a column that shows a list of FieldSet1 entries, with a tab strip above it when the list
 * has more than one entry. findIgnoreUnknownProperties emits the column node, adds the tab row
 * through the list-and-activity overload of BuiltInFictitiousFunctionClassFactory, then passes
 * list.size and a content lambda to writeCanonicalized. For each page index, that lambda calls
 * effectTypeIsVoIP on list[page]. effectTypeIsVoIP picks a rendering for each FieldSet1 subtype
 * and sends one subtype to the webView overload. The tabs and the page check both read the current
 * index from activity.ProtoBufTypeBuilder as d5, so they follow the same state. Each function
 * opens a restart group first and, on exit, registers a lambda that calls it again with the same
 * arguments.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("KotlinReflectionInternalError")

package o

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.helpers.ContrastModeHelper
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Root composable, called with the composer and three packed int flag words. value and v carry
 * per-parameter change bits that are repacked for the child calls. Only bit 0 of v1 is read here,
 * to pick the default modifier. The tab row and the content section are both placed inside one
 * column node emitted by this function.
 */
fun findIgnoreUnknownProperties(
    modifier: en,
    dialog: LiveStreamConfig,
    activity: getSettingsActivity,
    list: List<FieldSet1>,
    onUri: (Uri) -> Unit,
    onText1: (String) -> Unit,
    onText2: (String) -> Unit,
    onText3: ((String) -> Unit)?,
    hasStages: Boolean,
    webView: getBoundingBox?,
    enable3rdPartyTranslations: Boolean,
    appearance: LiveStream.State?,
    composeEffect: getAvailableLocales,
    value: Int,
    v: Int,
    v1: Int,
) {
    // Every start*Group call below must be matched by an end call in the same order, down to
    // endRestartGroup. Otherwise the composer's slot table goes out of step on the next
    // recomposition.
    val composer = composeEffect.startRestartGroup(924490559)
    // bit 0 of v1 means no modifier was passed
    val modifier = if ((v1 and 1) != 0)
        glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(Modifier)
    else modifier
    val context = composer.updateRememberedValue(oo.BuiltInFictitiousFunctionClassFactory()) as Context

    // The unbox object is built once from the context and kept in the slot table. The Empty
    // sentinel only appears on the first composition, so later recompositions reuse the same
    // instance for every page.
    composer.startReplaceableGroup(-492369756)
    var it = composer.rememberedValue()
    if (it == getAvailableLocales.Empty) {
        it = unbox(context)
        composer.updateRememberedValue(it)
    }
    composer.endReplaceableGroup()
    val data1 = it as unbox

    // config is read once here and handed unchanged to every page's effectTypeIsVoIP call as
    // nativeState.
    val config = QuestionsKtUpvoteButton4.native_onBookmarkMouseUpEvent(composer)
    composer.startReplaceableGroup(-483455358)
    val layoutNode1 = includeValue.OverwritingInputMerger()
    val measurePolicy1 = ColumnMeasurePolicy(layoutNode1, ek.findIgnoreUnknownProperties.accessconstructMessage())
    composer.startReplaceableGroup(-1323940314)
    val compositionLocal = composer.consume(LocalDensity)
    val modifier1 = composer.consume(LocalLayoutDirection)
    val compositionLocal1 = composer.consume(LocalViewConfiguration)
    val createNode = ComposeUiNode.Constructor
    // Node emission fails fast unless the composer's applier is an Applier. The code then creates
    // a fresh ComposeUiNode while inserting, or reuses the existing one when recomposing.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(createNode)
    } else {
        composer.useNode()
    }
    // Reusing is turned off while the measure policy, density, layout direction and view
    // configuration are set. It is turned back on before the materialized modifier is applied, and
    // that order is kept in both column builders.
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(measurePolicy1, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(compositionLocal, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(modifier1, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(compositionLocal1, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-111230967)
    // A single entry gets no tab row. A list of size 0 or 1 skips straight to the content section.
    if (list.size > 1) {
        // The flag word passed on is (value shr 3) masked with 112, plus the constant bit 8. For
        // example, value = 0x380 gives 0x70, and with 8 added the result is 0x78.
        BuiltInFictitiousFunctionClassFactory(list, activity, composer, value.shr(3)
            .and(112).or(8))
    }
    composer.endReplaceableGroup()
    // The only input that differs between the two cases is the float argument: 0.0f when
    // enable3rdPartyTranslations is true, and -1.0f otherwise.
    val modifier3 = g2.findIgnoreUnknownProperties(modifier, if (enable3rdPartyTranslations) 0.0f else -1.0f)
    val compositionLocal2 = ek.findIgnoreUnknownProperties.scheduleImpl()
    // list.size is the page count. The content lambda gets a page index and always indexes list
    // with it, so indices must stay below list.size.
    writeCanonicalized.BuiltInFictitiousFunctionClassFactory(list.size, modifier3, activity, false, 0.0f, null, compositionLocal2, null, null, false, de_2.effectTypeIsVoIP(composer, 1818117732) { pageScope: lowerType, page: Int, composer1: getAvailableLocales, changed: Int ->
        var dirty = changed
        // When the caller leaves the page bits (0x70) empty, this lambda works them out itself. It
        // sets bit 5 (32) if page changed and bit 4 (16) if it did not.
        if ((dirty and 0x70) == 0) {
            dirty = dirty or (if (composer1.changed(page)) 32 else 16)
        }
        // Skipping happens only when the masked dirty bits equal exactly 144 and the composer
        // allows skipping. For example, an unchanged page alone gives only 16, which does not
        // match, so the page content is composed.
        if ((dirty and 0x2d1) == 144 && composer1.skipping) {
            composer1.skipToGroupEnd()
        } else {
            val shifted = value shr 3
            // The first flag word mixes bits of value shifted right by 3, the constant 0x48000200,
            // the page dirty bits moved up by 6 into 0x1c00, and value's bits 13 to 24 kept in
            // place. The second flag word takes value's bits above 24 plus v shifted into 0x380.
            effectTypeIsVoIP(dialog, activity, list[page], page, onUri, onText1, onText2, onText3, data1, webView, hasStages, config, appearance, composer1,
                (shifted and 0xe) or 0x48000200 or (shifted and 0x70) or ((dirty shl 6) and 0x1c00) or (value and 0xe000) or (value and 0x70000) or (value and 0x380000) or (value and 0x1c00000),
                ((value shr 24) and 0xe) or ((v shl 3) and 0x380))
        }
        Unit
    } as (lowerType, Int, getAvailableLocales, Int) -> Unit, composer, value.and(896).or(0x180000), 6, 952)
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    // A null result means no restart scope was recorded, so nothing is scheduled and the function
    // simply returns.
    val it2 = composer.endRestartGroup() ?: return
    // restarts the composition with the change flags carried over
    it2.updateScope { composer1: getAvailableLocales, changed: Int ->
        val flags = value or 1
        // flags has bit 0 forced on. In each 3-bit field from bit 1 upward, the top bit is kept
        // through the 0xc9249249 mask. The lowest bit becomes low OR middle, and the middle bit
        // becomes low AND middle. Example: field 0b010 becomes 0b001, 0b011 stays 0b011, and 0b001
        // stays 0b001. v gets the same remap without bit 0 being forced, and v1 is passed through
        // unchanged.
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        val lowV = v and 0x12492492
        val highV = v and 0x24924924
        findIgnoreUnknownProperties(modifier, dialog, activity, list, onUri, onText1, onText2, onText3, hasStages, webView, enable3rdPartyTranslations, appearance, composer1,
            (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
            ((lowV shl 1) and highV) or ((v and 0xc9249249.toInt()) or ((highV shr 1) or lowV)),
            v1)
    }
}

/**
 * Tab row composable. It draws one tab per list entry, marks the entry whose position equals the
 * current index, and hands click handling to TabClickAction together with a remembered coroutine
 * scope.
 */
fun BuiltInFictitiousFunctionClassFactory(
    list: List<FieldSet1>,
    activity: getSettingsActivity,
    composeEffect: getAvailableLocales,
    value: Int,
) {
    val composer = composeEffect.startRestartGroup(-2104555787)
    val colors1 = composer.updateRememberedValue(onWebRtcAudioRecordSamplesReady.findIgnoreUnknownProperties()) as ActivateScanFragment
    // animated1 is true only when the appearance reported by ContrastModeHelper is Dark. It
    // chooses the indicator color and is passed to every tab's text content.
    val animated1 = (composer.updateRememberedValue(setPageSelected.ProtoBufTypeBuilder()) as ContrastModeHelper).findIgnoreUnknownProperties == ContrastModeHelper.Appearance.Dark
    val localization1 = composer.updateRememberedValue(setPageSelected.native_onBookmarkMouseUpEvent()) as AppBarLayoutBehavior
    composer.startReplaceableGroup(773894976)
    composer.startReplaceableGroup(-492369756)
    var it = composer.rememberedValue()
    // The coroutine scope is created once, on first composition, with EmptyCoroutineContext and
    // stored wrapped in ag. The same scope then reaches every TabClickAction across
    // recompositions.
    if (it == getAvailableLocales.Empty) {
        val scope = c0.native_onBookmarkMouseUpEvent(EmptyCoroutineContext, composer)
        it = ag(scope)
        composer.updateRememberedValue(it)
    }
    composer.endReplaceableGroup()
    val coroutineScope = (it as ag).findIgnoreUnknownProperties
    composer.endReplaceableGroup()
    // The current index is read from activity at composition time and passed as the row's selected
    // position.
    val scrollState = ((activity.ProtoBufTypeBuilder as d5).BuiltInFictitiousFunctionClassFactory() as Number).toInt()
    val modifier = fi.effectTypeIsVoIP(Modifier, Dp(8.0f), null, false, 0L, 0L, 30)
    val animated = colors1.findIgnoreUnknownProperties[0].color
    val color = Dp(0.0f)
    // Indicator lambda, called with the tab positions. It builds a padded modifier from activity
    // and those positions, then draws a rounded (16 dp) background behind SignatureEnhancement's
    // content.
    val composableLambda = de_2.effectTypeIsVoIP(composer, 1385362965) { tabPositions: List<*>, comp: getAvailableLocales, chg: Int ->
        val modifier1 = glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(DeserializedClassDescriptorDeserializedClassMemberScopeallDescriptors1.BuiltInFictitiousFunctionClassFactory(Modifier, activity, tabPositions))
        val verticalPadding = Dp(10.0f)
        val modifier2 = g2.findIgnoreUnknownProperties(reduceEntries.effectTypeIsVoIP(modifier1.padding(horizontal = Dp(8.0f), vertical = verticalPadding), 0.2f), -1.0f)
        // In dark appearance, the color comes from a fixed packed value shifted into the upper 32
        // bits. Otherwise it is colors1.effectTypeIsVoIP combined with 0.4f.
        val color1 = if (animated1) i8.native_onBookmarkMouseUpEvent((4282335297L.toULong() and 0xffffffffUL) shl 32) else i8.effectTypeIsVoIP(colors1.effectTypeIsVoIP, 0.4f)
        val shape1 = RoundedCornerShape(Dp(16.0f))
        SignatureEnhancement.effectTypeIsVoIP(modifier2.background(color1, shape1), comp, 0)
        Unit
    } as (List<*>, getAvailableLocales, Int) -> Unit
    VideoCodecInfo.native_onBookmarkMouseUpEvent(scrollState, modifier, animated, 0L, color, composableLambda, addTagsModeFilters.findIgnoreUnknownProperties(), de_2.effectTypeIsVoIP(composer, -345242603) { comp: getAvailableLocales, chg: Int ->
        if ((chg and 0xb) == 2 && comp.skipping) {
            comp.skipToGroupEnd()
        } else {
            var index = 0
            // index follows the list position by hand and is increased at the end of each pass.
            // Each tab therefore gets its own position for both the selected test and the
            // TabClickAction target.
            for (language in list) {
                // The current index is read again for every tab rather than once. An entry is
                // selected when that value equals its position, so at most one tab is marked when
                // the index stays the same during the loop.
                val selected = ((activity.ProtoBufTypeBuilder as d5).BuiltInFictitiousFunctionClassFactory() as Number).toInt() == index
                val modifier = Modifier.padding(Dp(8.0f))
                val labelContent = colors1.effectTypeIsVoIP
                val labelStyle = colors1.BuiltInFictitiousFunctionClassFactory[1].color
                MobileSegmentTextStyleCompanion.findIgnoreUnknownProperties(
                    selected,
                    TabClickAction(coroutineScope, activity, index) as () -> Unit,
                    modifier,
                    false,
                    de_2.effectTypeIsVoIP(comp, -786421028, TabTextContent(localization1, language, animated1, selected, colors1)) as (getAvailableLocales, Int) -> Unit,
                    de_2.effectTypeIsVoIP(comp, -1674458565, TabIconContent(language, colors1)) as (getAvailableLocales, Int) -> Unit,
                    null, labelContent, labelStyle, comp, 221568, 72)
                index++
            }
        }
        Unit
    } as (getAvailableLocales, Int) -> Unit, composer, 14377008, 8)
    val it3 = composer.endRestartGroup() ?: return
    // restarts the composition with the change flags carried over
    it3.updateScope { composer1: getAvailableLocales, changed: Int ->
        val flags = value or 1
        // Same field remap as in the other restart lambdas: bit 0 is forced on, and in each 3-bit
        // field the lowest bit becomes low OR middle and the middle bit becomes low AND middle.
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        BuiltInFictitiousFunctionClassFactory(list, activity, composer1,
            (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high))
    }
}

/**
 * Renders one page's document according to its FieldSet1 subtype. Each branch is wrapped in its
 * own replaceable group key, so a page whose subtype changes does not reuse the previous branch's
 * slots.
 */
fun effectTypeIsVoIP(
    dialog: LiveStreamConfig,
    data: getSettingsActivity?,
    doc: FieldSet1,
    page: Int,
    onUri: (Uri) -> Unit,
    onText1: (String) -> Unit,
    onText2: (String) -> Unit,
    onText3: ((String) -> Unit)?,
    state: unbox,
    webView: getBoundingBox?,
    showNative: Boolean,
    nativeState: putArray,
    appearance: LiveStream.State?,
    composeEffect: getAvailableLocales,
    value: Int,
    v: Int,
) {
    val composer = composeEffect.startRestartGroup(-2103574251)
    when (doc) {
        is FieldSet1.BuiltInFictitiousFunctionClassFactory -> {
            composer.startReplaceableGroup(542274823)
            val sections = doc.findIgnoreUnknownProperties
            // This subtype forwards its section fields together with onText2, onText3, showNative,
            // nativeState and dialog. The first flag word keeps value's bits in 0x380000 and
            // 0x1c00000, adds 0x1240, and moves v's low bits into 0x70000000.
            CapturerObserver.BuiltInFictitiousFunctionClassFactory(null, sections.removeAppearanceStreamGenerator, sections.toViewConnectivity, sections.onScreenBlur, sections.native_onBookmarkMouseUpEvent, sections.findIgnoreUnknownProperties, onText2, onText3, sections.effectTypeIsVoIP, showNative, sections.setIconSize, nativeState, dialog, sections.ProtoBufTypeBuilder, composer,
                (value and 0x380000) or 0x1240 or (value and 0x1c00000) or ((v shl 27) and 0x70000000),
                (v and 0x70) or ((value shl 6) and 0x380), 1)
            composer.endReplaceableGroup()
        }

        is FieldSet1.findIgnoreUnknownProperties -> {
            composer.startReplaceableGroup(542275684)
            val uriHandler1 = composer.updateRememberedValue(oo.effectTypeIsVoIP()) as r8lambdaPEphd7Bdfd5YuGCYVK_mB4wZBkQ
            // The factory receives a Bundle holding doc.findIgnoreUnknownProperties under the key
            // "nav_doc", so the view model is built with that document's value.
            val bundle = writeVarint32TwoBytes.LB_("nav_doc" to doc.findIgnoreUnknownProperties)
            val factory: setSelectionRange.effectTypeIsVoIP = NewMeetingNavUiinitListeners9.findIgnoreUnknownProperties(uriHandler1, bundle)
            composer.startReplaceableGroup(1729797275)
            // Composing this branch without a ViewModelStoreOwner in scope throws an
            // IllegalStateException instead of creating a view model.
            val viewModelStoreOwner1 = registerConnectionFailedListener.native_onBookmarkMouseUpEvent(composer) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Creation extras come from the owner when it is an EmailPinRequestData. Otherwise the
            // default BuiltInFictitiousFunctionClassFactory extras are used.
            val original1: concatMapSingleDelayError = if (viewModelStoreOwner1 is EmailPinRequestData) {
                viewModelStoreOwner1.getDefaultViewModelCreationExtras()
            } else {
                concatMapSingleDelayError.BuiltInFictitiousFunctionClassFactory
            }
            composer.startReplaceableGroup(-1439476281)
            // The view model is looked up in the owner's store by class, so later compositions
            // with the same owner get the same instance back.
            val viewModel = setSelectionRange(viewModelStoreOwner1.getViewModelStore(), factory, original1).native_onBookmarkMouseUpEvent(NewMeetingNavUiinitListeners9::class.java)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val viewModel1 = viewModel as NewMeetingNavUiinitListeners9
            composer.startReplaceableGroup(511388516)
            // The visibility lambda is rebuilt only when data or page changes. Otherwise the
            // remembered instance is reused, and it keeps the data and page values it captured.
            val attributionOnClickListener = composer.changed(data as Any?) or composer.changed(page as Any)
            var it21 = composer.rememberedValue()
            if (attributionOnClickListener || it21 == getAvailableLocales.Empty) {
                // true while this document is on the current page
                it21 = {
                    data == null || ((data.ProtoBufTypeBuilder as d5).BuiltInFictitiousFunctionClassFactory() as Number).toInt() == page
                }
                composer.updateRememberedValue(it21)
            }
            composer.endReplaceableGroup()
            // When the derived result is false, only the SignatureEnhancement call with a filled
            // modifier is emitted in place of the document content.
            if (bo.findIgnoreUnknownProperties(it21 as () -> Boolean).BuiltInFictitiousFunctionClassFactory() as Boolean) {
                composer.startReplaceableGroup(542276163)
                val modifier = Modifier.padding(top = Dp(12.0f))
                // chats is read from the view model on each composition of this branch and passed
                // to the content call next to the view model itself.
                val chats = viewModel1.BuiltInFictitiousFunctionClassFactory()
                composer.startReplaceableGroup(1157296644)
                // The Uri and String forwarders are remembered and rebuilt only when onUri or
                // onText1 change. As a result, the content call receives the same lambda instances
                // across recompositions with the same callbacks.
                val attributionOnClickListener1 = composer.changed(onUri as Any)
                var it22 = composer.rememberedValue()
                if (attributionOnClickListener1 || it22 == getAvailableLocales.Empty) {
                    it22 = { it: Uri -> onUri(it) }
                    composer.updateRememberedValue(it22)
                }
                composer.endReplaceableGroup()
                val property1 = it22 as (Uri) -> Unit
                composer.startReplaceableGroup(1157296644)
                val attributionOnClickListener2 = composer.changed(onText1 as Any)
                var it23 = composer.rememberedValue()
                if (attributionOnClickListener2 || it23 == getAvailableLocales.Empty) {
                    it23 = { it: String -> onText1(it) }
                    composer.updateRememberedValue(it23)
                }
                composer.endReplaceableGroup()
                FragmentAccountPasswordManualActivationBinding.effectTypeIsVoIP(state, modifier, viewModel1, chats, property1, it23 as (String) -> Unit, composer, 4664, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(542276608)
                SignatureEnhancement.effectTypeIsVoIP(glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(Modifier), composer, 6)
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
        }

        is FieldSet1.effectTypeIsVoIP -> {
            composer.startReplaceableGroup(542276720)
            val modifier1 = Modifier.padding(top = Dp(8.0f))
            // The flag word moves v's low bits into 0x380, adds 0x46, and shifts value right by 9
            // into 0x1c00.
            CombineKtzipImpl11.BuiltInFictitiousFunctionClassFactory(modifier1, doc.BuiltInFictitiousFunctionClassFactory, showNative, onText2, composer,
                ((v shl 6) and 0x380) or 0x46 or ((value shr 9) and 0x1c00), 0)
            composer.endReplaceableGroup()
        }

        is FieldSet1.native_onBookmarkMouseUpEvent -> {
            composer.startReplaceableGroup(542277019)
            // dialog.scheduleImpl must be a List. Any other runtime type makes this cast throw a
            // ClassCastException.
            val files = dialog.scheduleImpl as List<*>
            AnnotationsCompanion.effectTypeIsVoIP(null, doc.BuiltInFictitiousFunctionClassFactory, files, appearance, composer,
                ((v shl 3) and 0x1c00) or 0x40, 1)
            composer.endReplaceableGroup()
        }

        is FieldSet1.ProtoBufTypeBuilder -> {
            composer.startReplaceableGroup(542277249)
            // The shared webView may be null here, and the webView overload then draws nothing.
            BuiltInFictitiousFunctionClassFactory(webView, doc.BuiltInFictitiousFunctionClassFactory, composer, 8)
            composer.endReplaceableGroup()
        }

        else -> {
            // The group is closed before throwing, so the start and end calls stay paired even on
            // this path.
            composer.startReplaceableGroup(542265876)
            composer.endReplaceableGroup()
            throw NoWhenBranchMatchedException()
        }
    }
    val it = composer.endRestartGroup() ?: return
    // restarts the composition with the change flags carried over
    it.updateScope { composer1: getAvailableLocales, changed: Int ->
        val flags = value or 1
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        val lowV = v and 0x12492492
        val highV = v and 0x24924924
        // Both flag words go through the same field remap: in each 3-bit field the lowest bit
        // becomes low OR middle and the middle bit becomes low AND middle. value also has bit 0
        // forced on, which v does not.
        effectTypeIsVoIP(dialog, data, doc, page, onUri, onText1, onText2, onText3, state, webView, showNative, nativeState, appearance, composer1,
            (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
            (v and 0xc9249249.toInt()) or ((highV shr 1) or lowV) or ((lowV shl 1) and highV))
    }
}

/**
 * Shows a header text and the shared web view inside a column. With a null webView it emits
 * nothing but still registers a restart with the same arguments.
 */
fun BuiltInFictitiousFunctionClassFactory(
    webView: getBoundingBox?,
    erem: IEEErem,
    composeEffect: getAvailableLocales,
    value: Int,
) {
    val composer = composeEffect.startRestartGroup(-605151666)
    if (webView == null) {
        // The early exit still closes the restart group, so the composer's group nesting stays
        // balanced even though no node is emitted.
        val it2 = composer.endRestartGroup() ?: return
        it2.updateScope { composer1: getAvailableLocales, changed: Int ->
            val flags = value or 1
            val low = flags and 0x12492492
            val high = flags and 0x24924924
            BuiltInFictitiousFunctionClassFactory(webView, erem, composer1,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high))
        }
        return
    }

    val dialogInstance = composer.updateRememberedValue(onWebRtcAudioRecordSamplesReady.findIgnoreUnknownProperties()) as ActivateScanFragment
    val localization1 = composer.updateRememberedValue(setPageSelected.native_onBookmarkMouseUpEvent()) as AppBarLayoutBehavior
    // The header string is looked up from localization1 by a fixed key and passed as the text's
    // first argument.
    val url1 = localization1.findIgnoreUnknownProperties("live-stream.translations_tab.header")
    composer.startReplaceableGroup(-483455358)
    val modifier = Modifier
    val measurePolicy = includeValue.OverwritingInputMerger()
    val measurePolicy1 = ColumnMeasurePolicy(measurePolicy, ek.findIgnoreUnknownProperties.accessconstructMessage())
    composer.startReplaceableGroup(-1323940314)
    val modifier1 = composer.consume(LocalDensity)
    val modifier2 = composer.consume(LocalLayoutDirection)
    val compositionLocal1 = composer.consume(LocalViewConfiguration)
    val createNode = ComposeUiNode.Constructor
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(createNode)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(measurePolicy1, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(modifier1, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(modifier2, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(compositionLocal1, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    // Column content is the header text first, then the web view host, both inside the same node
    // emitted above.
    val modifier4 = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier)
    val color1 = dialogInstance.BuiltInFictitiousFunctionClassFactory[0].color
    a4.BuiltInFictitiousFunctionClassFactory(url1, modifier4, color1, 0L, null, getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196656, 0, 131032)
    // moves the shared web view into this layout and loads the url once
    val factory = { context1: Context ->
        val parentGroup = webView.parent as? ViewGroup
        parentGroup?.removeView(webView)
        webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        if (!webView.native_onBookmarkMouseUpEvent) webView.loadUrl(erem.ProtoBufTypeBuilder ?: "")
        webView
    }
    // The update lambda is rebuilt only when erem changes, so it always reads the current erem's
    // ProtoBufTypeBuilder. The factory, by contrast, captures erem from the composition that built
    // it.
    composer.startReplaceableGroup(1157296644)
    val attributionOnClickListener = composer.changed(erem as Any)
    var it22 = composer.rememberedValue()
    if (attributionOnClickListener || it22 == getAvailableLocales.Empty) {
        it22 = { webView1: getBoundingBox ->
            if (!webView1.native_onBookmarkMouseUpEvent) webView1.loadUrl(erem.ProtoBufTypeBuilder ?: "")
            Unit
        }
        composer.updateRememberedValue(it22)
    }
    composer.endReplaceableGroup()
    // The factory and the remembered update lambda go together to xk.findIgnoreUnknownProperties.
    // Both run their own native_onBookmarkMouseUpEvent check before calling loadUrl.
    xk.findIgnoreUnknownProperties(factory, null, it22 as (getBoundingBox) -> Unit, composer, 0, 2)
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    val it = composer.endRestartGroup() ?: return
    it.updateScope { composer1: getAvailableLocales, changed: Int ->
        val flags = value or 1
        // Same field remap as in the early-exit lambda: bit 0 is forced on, and each 3-bit field's
        // lowest bit becomes low OR middle while its middle bit becomes low AND middle.
        val low = flags and 0x12492492
        val high = flags and 0x24924924
        BuiltInFictitiousFunctionClassFactory(webView, erem, composer1,
            (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high))
    }
}
