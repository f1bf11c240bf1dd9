@file:JvmName("ConversationHeader")

package ui

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import o.HardwareVideoEncoderYuvFormat1
import o.OTC_VIDEO_FRAME_FORMAT_RGB24_get
import o.PermissionCollection
import o.RowAgendaFilterCategoryListBinding
import o._NestfgetlocalRootSpanTags
import o.a4
import o.bh
import o.d9
import o.ek
import o.en
import o.getAvailableLocales
import o.getTYPE_QUALIFIER_NICKNAME_FQNAME
import o.glVertexAttrib3fv
import o.i8
import o.includeValue
import o.lj
import o.nullInputStream
import o.qc
import o.setMirror_on_local_render
import o.setPageSelected
import o.y9

fun Content(
    conversationModel: ConversationModel,
    onClick: ((String, AppScriptInfo?) -> Unit)?,
    composer: getAvailableLocales,
    changed: Int,
    defaultMask: Int,
) {
    // Every later composer call goes through the object returned here, not the composer parameter.
    val currentComposer = composer.native_onBookmarkMouseUpEvent(1247596038)
    // Bit 2 of the default mask means no click handler was passed.
    val onClickAction: ((String, AppScriptInfo?) -> Unit)? = if ((defaultMask and 2) != 0) {
        { _, _ -> }
    } else {
        onClick
    }
    val paddedModifier = RowAgendaFilterCategoryListBinding.effectTypeIsVoIP(
        glVertexAttrib3fv.native_onBookmarkMouseUpEvent(en.effectTypeIsVoIP_4 as en),
        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(16.0f),
        OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0f)
    )
    val appScriptInfo = conversationModel.appScriptInfo
    // Only a conversation with appScriptInfo gets a click modifier. Without one the row uses the
    // bare modifier and onClickAction is never invoked.
    val clickModifier = appScriptInfo?.let { info ->
        HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(
            en.effectTypeIsVoIP_4 as en,
            false,
            { onClickAction!!.invoke(conversationModel.id, info) },
            7
        )
    } ?: (en.effectTypeIsVoIP_4 as en)
    // The padded modifier comes first and the click modifier is chained after it.
    val modifier = paddedModifier.native_onBookmarkMouseUpEvent(clickModifier)
    currentComposer.ProtoBufTypeBuilder(-483455358)
    val arrangement = includeValue.OverwritingInputMerger()
    val measurePolicy = setMirror_on_local_render.findIgnoreUnknownProperties(
        arrangement,
        ek.findIgnoreUnknownProperties.accessconstructMessage(),
        currentComposer
    )
    currentComposer.ProtoBufTypeBuilder(-1323940314)
    // Each value read from the composer is cast to its expected type; any other type throws
    // ClassCastException.
    val density = currentComposer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder()) as y9
    val layoutDirection = currentComposer.effectTypeIsVoIP(nullInputStream.toViewConnectivity()) as LayoutDirection
    val randomSource = currentComposer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2()) as qc
    val nodeFactory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
    val materializer = lj.findIgnoreUnknownProperties(modifier)
    // The composer's applier must be of this type, otherwise composition stops with
    // IllegalStateException.
    if (currentComposer.updateHead() !is _NestfgetlocalRootSpanTags<*>) {
        throw IllegalStateException("Invalid applier".toString())
    }
    currentComposer.isDecided()
    // Only the first branch uses nodeFactory.
    if (currentComposer.printStackTrace()) {
        currentComposer.native_onBookmarkMouseUpEvent(nodeFactory)
    } else {
        currentComposer.getCallingPid()
    }
    currentComposer.findIgnoreUnknownProperties()
    // Measure policy, density, layout direction and randomSource are each set under their own key;
    // keep each value paired with its key.
    d9.effectTypeIsVoIP(currentComposer, measurePolicy, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
    d9.effectTypeIsVoIP(currentComposer, density, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
    d9.effectTypeIsVoIP(currentComposer, layoutDirection, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory())
    d9.effectTypeIsVoIP(currentComposer, randomSource, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator())
    currentComposer.ProtoBufTypeBuilder()
    materializer.invoke(bh(currentComposer), currentComposer, 0)
    currentComposer.ProtoBufTypeBuilder(2058660585)
    val title = conversationModel.title
    currentComposer.ProtoBufTypeBuilder(1498140985)
    // A null title emits no text, but the keyed call before this check and the setIconSize call
    // after it still run on both paths.
    if (title != null) {
        val textStyle = currentComposer.effectTypeIsVoIP(setPageSelected.BuiltInFictitiousFunctionClassFactory()) as PermissionCollection
        a4.BuiltInFictitiousFunctionClassFactory(
            title,
            null,
            PermissionCollection.native_onBookmarkMouseUpEvent(
                textStyle,
                i8.findIgnoreUnknownProperties.findIgnoreUnknownProperties(),
                ContrastModeColor.Foreground1
            ),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            currentComposer,
            0,
            0,
            131066
        )
    }
    currentComposer.setIconSize()
    val subtitle = conversationModel.subtitle
    currentComposer.ProtoBufTypeBuilder(-438111508)
    // Subtitle follows the same null rule and the same style as the title: Foreground1 applied to
    // the text style read from the composer.
    if (subtitle != null) {
        val textStyle = currentComposer.effectTypeIsVoIP(setPageSelected.BuiltInFictitiousFunctionClassFactory()) as PermissionCollection
        a4.BuiltInFictitiousFunctionClassFactory(
            subtitle,
            null,
            PermissionCollection.native_onBookmarkMouseUpEvent(
                textStyle,
                i8.findIgnoreUnknownProperties.findIgnoreUnknownProperties(),
                ContrastModeColor.Foreground1
            ),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            currentComposer,
            0,
            0,
            131066
        )
    }
    currentComposer.setIconSize()
    currentComposer.setIconSize()
    currentComposer.removeAppearanceStreamGenerator()
    currentComposer.setIconSize()
    currentComposer.setIconSize()
    // If onScreenBlur returns null, no re-run lambda is registered.
    currentComposer.onScreenBlur()?.findIgnoreUnknownProperties { nextComposer: getAvailableLocales, _: Int ->
        // Re-runs this content with the change flags marked as forced.
        val flags = changed or 1
        // Per 3-bit group of flags, bit 0 is kept, the middle bit is set if either upper bit was
        // set, and the top bit only if both were.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // Example: changed 4 gives flags 5 and passes 3; changed 6 gives flags 7 and passes 7. The
        // resolved onClickAction is passed on, so a defaulted click stays a no-op.
        Content(
            conversationModel,
            onClickAction,
            nextComposer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            defaultMask
        )
    }
}
