/*
 * Renders a header image from a URL, with a height that follows the image's aspect ratio. It
 * builds an image request with coil's WRITE_ONLY cache policy and Scale.FIT, turns the request
 * into a painter, and keeps a ParallaxMaxHeight factory tied to that painter and the screen width
 * in dp. The height that factory yields becomes the upper bound of a size modifier whose lower
 * bound is 45. The painter is then drawn with that modifier and a content scale from
 * measureTimeMillis.
 */
package com.prirero.android.homefeed

import android.content.Context
import android.content.res.Configuration
import coil.request.CachePolicy
import coil.size.Scale
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import o.CollectionsKt__IteratorsKt
import o.OTC_VIDEO_FRAME_FORMAT_RGB24_get
import o.WebRtcAudioUtils
import o.bo
import o.en
import o.getAvailableLocales
import o.getNameId
import o.glVertexAttrib3fv
import o.k3
import o.lambdahandleDocumentLoadingError16com_pspdfkit_ui_PdfFragment
import o.measureTimeMillis
import o.nativeRtcTimeNanos
import o.oo
import o.r8lambdawz8wVA4QI03ZNRG0KKzow32zAbs
import o.tryToComputeNext

internal class ParallaxHeaderImageContent(
    private val url: String,
) : Function3<getNameId, getAvailableLocales, Int, Unit> {
    override fun invoke(
        scope: getNameId,
        composer: getAvailableLocales,
        changed: Int,
    ) {
        // invoke only forwards to render, so both entry points behave the same.
        render(scope, composer, changed)
    }

    fun render(scope: getNameId, composer: getAvailableLocales, changed: Int) {
        if ((changed and 0b0101_0001) != 0b0001_0000 || !composer.readMillis()) {
            // The same converted URL is assigned to two builder fields below.
            val src = tryToComputeNext.findIgnoreUnknownProperties(url)
            val context = composer.effectTypeIsVoIP(oo.BuiltInFictitiousFunctionClassFactory()) as Context
            val builder = nativeRtcTimeNanos.BuiltInFictitiousFunctionClassFactory(context)
            // With coil's CachePolicy.WRITE_ONLY, the cache is written but not read for this
            // request.
            builder.native_onBookmarkMouseUpEvent = CachePolicy.WRITE_ONLY
            builder.effectTypeIsVoIP = src
            builder.BuiltInFictitiousFunctionClassFactory_3 = src
            val placeholderBuilder = builder.effectTypeIsVoIP(WebRtcAudioUtils.BuiltInFictitiousFunctionClassFactory_3)
            placeholderBuilder.updateHead = Scale.FIT
            val product = placeholderBuilder.native_onBookmarkMouseUpEvent()
            val painter = r8lambdawz8wVA4QI03ZNRG0KKzow32zAbs.findIgnoreUnknownProperties(
                product,
                CollectionsKt__IteratorsKt.AppCompatEmojiTextHelper(),
                null,
                null,
                null,
                0,
                composer,
                60,
            )

            // Configuration.screenWidthDp gives the width in dp, and ParallaxMaxHeight uses it
            // directly as the width it multiplies by the ratio.
            val screenWidthDp = (composer.effectTypeIsVoIP(oo.findIgnoreUnknownProperties()) as Configuration).screenWidthDp

            // Remembered group: the max height calculation is rebuilt when the painter or screen width changes
            composer.ProtoBufTypeBuilder(511388516)
            val painterChanged = composer.native_onBookmarkMouseUpEvent(painter)
            val widthChanged = composer.native_onBookmarkMouseUpEvent(screenWidthDp as Any)
            var maxHeightFactory = composer.SubSequence()
            // The factory is rebuilt when the painter or the width compares as changed, or when
            // the slot still holds the sentinel returned by
            // getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder().
            if ((painterChanged or widthChanged) ||
                maxHeightFactory === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()
            ) {
                maxHeightFactory = ParallaxMaxHeight(painter, screenWidthDp)
                composer.effectTypeIsVoIP(maxHeightFactory)
            }
            // setIconSize runs on both paths, after any new factory has been stored.
            composer.setIconSize()
            val maxHeightState = bo.findIgnoreUnknownProperties(maxHeightFactory as Function0<Float?>)

            val contentScale = measureTimeMillis.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()
            val fillModifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(en.effectTypeIsVoIP_4)
            val minHeight = OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(45.0f)
            // While ParallaxMaxHeight returns null, the upper bound falls back to 45, matching the
            // lower bound; a value such as 186.05 is truncated to 186 by toInt.
            val maxHeight = maxHeightState.BuiltInFictitiousFunctionClassFactory() as Float?
            val modifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(
                fillModifier,
                minHeight,
                OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(maxHeight?.toInt() ?: 45),
            )

            lambdahandleDocumentLoadingError16com_pspdfkit_ui_PdfFragment.effectTypeIsVoIP(
                painter as k3,
                null,
                modifier,
                null,
                contentScale,
                0.0f,
                null,
                composer,
                24624,
                104,
            )
        } else {
            composer.getShowSelectionIndicator()
        }
    }
}
