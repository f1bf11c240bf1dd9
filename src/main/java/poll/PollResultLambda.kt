package poll

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.R
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1
import o.OTC_VIDEO_FRAME_FORMAT_RGB24_get
import o.RowAgendaFilterCategoryListBinding
import o._NestfgetlocalRootSpanTags
import o.a4
import o.ad
import o.bh
import o.d9
import o.ek
import o.en
import o.getAvailableLocales
import o.getChildAt
import o.getTYPE_QUALIFIER_NICKNAME_FQNAME
import o.glGetBufferParameteriv
import o.glVertexAttrib3fv
import o.i8
import o.includeValue
import o.initRightContainer
import o.isSetterVisible
import o.j0
import o.lj
import o.normalizedStandard
import o.nullInputStream
import o.qc
import o.s2
import o.s6
import o.y9

class PollResultLambda(private val data: PollData, private val behavior: StringResolver) : Lambda<Unit>(3), Function3<glGetBufferParameteriv, getAvailableLocales, Int, Unit> {

    override fun invoke(scope: glGetBufferParameteriv, composer: getAvailableLocales, changed: Int) {
        // The live-results text shows only while live results are enabled and none have arrived
        // yet. Every other state shows the plain loading text.
        val text = if (data.showLiveResults && !data.hasResults) {
            behavior.resolve("live-stream.polling.loading_results_live")
        } else {
            behavior.resolve("live-stream.polling.loading")
        }
        // The modifier is built from the inside out. The innermost call runs first and the outer
        // calls wrap its result.
        val modifier = RowAgendaFilterCategoryListBinding.ProtoBufTypeBuilder(
            getChildAt.BuiltInFictitiousFunctionClassFactory(
                glVertexAttrib3fv.findIgnoreUnknownProperties(
                    RowAgendaFilterCategoryListBinding.findIgnoreUnknownProperties(
                        glVertexAttrib3fv.native_onBookmarkMouseUpEvent(en.effectTypeIsVoIP_4 as en),
                        0.0f, OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(16.0f), 0.0f, 0.0f, 13
                    ),
                    0.0f, OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(44.0f), 1
                ),
                s2.findIgnoreUnknownProperties(R.color.green_success_progress, composer),
                normalizedStandard.native_onBookmarkMouseUpEvent(OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0f)) as j0
            ),
            OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0f)
        )
        val arrangement = ek.findIgnoreUnknownProperties.onScreenBlur()
        // These keyed calls and the closing calls at the end of the method run in a fixed order.
        // Reordering or dropping any one of them breaks that order.
        composer.ProtoBufTypeBuilder(693286680)
        val measurePolicy = isSetterVisible.ProtoBufTypeBuilder(includeValue.native_onBookmarkMouseUpEvent(), arrangement, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        // Density, layout direction and view configuration are read from the composer here. They
        // are applied through d9 only after the node has been created or reused.
        val density = composer.effectTypeIsVoIP(nullInputStream.ProtoBufTypeBuilder() as ad) as y9
        val direction = composer.effectTypeIsVoIP(nullInputStream.toViewConnectivity() as ad) as LayoutDirection
        val viewConfiguration = composer.effectTypeIsVoIP(nullInputStream.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2() as ad) as qc
        val factory = getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties()
        val content = lj.findIgnoreUnknownProperties(modifier)
        // Any other applier type stops composition right here with an IllegalStateException.
        if (composer.updateHead() !is _NestfgetlocalRootSpanTags) {
            throw IllegalStateException("Invalid applier".toString())
        }
        composer.isDecided()
        // factory is passed on only when printStackTrace() is true. Otherwise getCallingPid() runs
        // instead.
        if (composer.printStackTrace()) {
            composer.native_onBookmarkMouseUpEvent(factory)
        } else {
            composer.getCallingPid()
        }
        composer.findIgnoreUnknownProperties()
        // The four d9 calls hand each value to its own matching accessor. Each value must stay
        // paired with that accessor.
        d9.effectTypeIsVoIP(composer, measurePolicy, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
        d9.effectTypeIsVoIP(composer, density, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
        d9.effectTypeIsVoIP(composer, direction, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory())
        d9.effectTypeIsVoIP(composer, viewConfiguration, getTYPE_QUALIFIER_NICKNAME_FQNAME.native_onBookmarkMouseUpEvent.removeAppearanceStreamGenerator())
        composer.ProtoBufTypeBuilder()
        // The row content is emitted only after the measure policy and environment values have
        // been applied.
        content.invoke(bh(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        // Row content: check icon, spacer and the loading text
        val icon = s6.BuiltInFictitiousFunctionClassFactory(R.drawable.ic_polling_correct, composer, 0)
        AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
            icon, "", null,
            i8.findIgnoreUnknownProperties.onScreenBlur(), composer, 3128, 4
        )
        initRightContainer.ProtoBufTypeBuilder(
            glVertexAttrib3fv.onScreenBlur(en.effectTypeIsVoIP_4 as en, OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(8.0f)),
            composer, 6
        )
        a4.BuiltInFictitiousFunctionClassFactory(
            text, null,
            i8.native_onBookmarkMouseUpEvent((4283058762L.toULong() and 0xffffffffUL) shl 32), 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer,
            0, 0, 131066
        )
        // These four closing calls must run in this exact order.
        composer.setIconSize()
        composer.removeAppearanceStreamGenerator()
        composer.setIconSize()
        composer.setIconSize()
    }
}
