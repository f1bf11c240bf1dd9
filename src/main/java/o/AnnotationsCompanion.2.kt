/*
 * Draws a banner that is visible only when the dialog's visible state is true and the payload
 * content is non-empty, and whose body renders BannerContent wired to the dialog's toggle and
 * confirm actions. A coroutine scope is remembered once and handed to the confirm action, and the
 * toggle callback is cached until the dialog argument changes. After rendering, a restart block is
 * registered that calls AnimatedBanner again with the same arguments.
 */
package o

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

object AnnotationsCompanion
{
    @JvmStatic
    fun AnimatedBanner(modifier: en, omnibarViewModel: BrandingDialog, omnibarState: Payload?, onMissedCallClick: SettingsActivity, n: Int, incognito_colors: maxBy_JOV_ifY, composer: getAvailableLocales, n2: Int) {
        val startRestartGroup = composer.native_onBookmarkMouseUpEvent(-1314100821)
        startRestartGroup.ProtoBufTypeBuilder(773894976)
        startRestartGroup.ProtoBufTypeBuilder(-492369756)
        // Remembers one coroutine scope bound to this composition
        var rememberedValue = startRestartGroup.SubSequence()
        // A stored value that differs from the sentinel is reused, so the scope is built only on
        // the first pass and kept on later ones.
        if (rememberedValue === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()) {
            val canceller = ag(c0.native_onBookmarkMouseUpEvent(EmptyCoroutineContext, startRestartGroup))
            startRestartGroup.effectTypeIsVoIP(canceller)
            rememberedValue = canceller
        }
        startRestartGroup.setIconSize()
        val scope: CoroutineScope = (rememberedValue as ag).findIgnoreUnknownProperties
        startRestartGroup.setIconSize()
        // A null omnibarState or null or empty content hides the banner whatever visibleState
        // holds.
        val visible = omnibarViewModel.visibleState.BuiltInFictitiousFunctionClassFactory() && !omnibarState?.content.isNullOrEmpty()
        FlowKt__TransformKtonEachinlinedunsafeTransform12.ProtoBufTypeBuilder(
            incognito_colors,
            visible,
            modifier,
            CarouselElementViewImplExternalSyntheticLambda0.effectTypeIsVoIP { offset: Int -> -offset },
            CarouselElementViewImplExternalSyntheticLambda0.native_onBookmarkMouseUpEvent(null, 3),
            null,
            de_2.effectTypeIsVoIP(startRestartGroup, -1511293309) { _: glGetBufferParameteriv, content: getAvailableLocales, _: Int ->
                val contentModifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(RowAgendaFilterCategoryListBinding.ProtoBufTypeBuilder(en.effectTypeIsVoIP_4, OTC_VIDEO_FRAME_FORMAT_RGB24_get.findIgnoreUnknownProperties(16.0f)))
                val active = omnibarViewModel.activeState.BuiltInFictitiousFunctionClassFactory()
                // A missing state falls back to disabled with an empty label.
                val enabled = omnibarState?.enabled ?: false
                val label = omnibarState?.label ?: ""
                // The click callback is remembered and rebuilt only when the dialog changes
                content.ProtoBufTypeBuilder(1157296644)
                val changed = content.native_onBookmarkMouseUpEvent(omnibarViewModel)
                var onClick = content.SubSequence()
                if (changed || onClick === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()) {
                    onClick = { omnibarViewModel.onToggle() }
                    content.effectTypeIsVoIP(onClick)
                }
                content.setIconSize()
                // Each confirm click passes the remembered scope, onMissedCallClick and n to
                // onConfirm, so the same scope is used on every click.
                BannerContent(contentModifier, active, enabled, label, onClick as () -> Unit, { omnibarViewModel.onConfirm(scope, onMissedCallClick, n) }, content, 6)
            },
            startRestartGroup,
            (n2 shr 15 and 0xE) or 0x186c00 or (n2 shl 6 and 0x380),
            16)
        // Lets the runtime recompose this block on its own with the same arguments
        startRestartGroup.onScreenBlur()?.findIgnoreUnknownProperties { restartComposer: getAvailableLocales, _: Int ->
            val flags = n2 or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            AnimatedBanner(modifier, omnibarViewModel, omnibarState, onMissedCallClick, n, incognito_colors, restartComposer,
                (flags and 0xc9249249.toInt()) or (high shr 1 or low) or (low shl 1 and high))
        }
    }
}
