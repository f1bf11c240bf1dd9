/*
 * Shows a question card inside an animated-visibility wrapper that is visible when the dialog's
 * boolean state is true and the overlay holds a question. The content lambda reads text,
 * visibility and blur status from the overlay state, remembers an action built from the dialog,
 * and passes these with the callbacks to QuestionCard. After composing, the function registers a
 * restart scope that calls itself again with the same arguments.
 */
@file:JvmName("QuestionOverlayKt")

package o

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.prirero.android.ui.livestream.model.Question

fun QuestionOverlay(
    modifier: en,
    brandingDialog: BrandingDialog,
    overlayState: OverlayState?,
    onBookmark: (String) -> Unit,
    animatedVisibilityScope: maxBy_JOV_ifY,
    onDismiss: ((String) -> Unit)?,
    isLive: Boolean,
    composer: getAvailableLocales,
    changed: Int
) {
    val composer1 = composer.startRestartGroup(-1640943747)
    // The question is read once here so the visibility test and the card content use the same
    // value.
    val question: Question? = overlayState?.question
    FlowKt__TransformKtonEachinlinedunsafeTransform12.ProtoBufTypeBuilder(
        animatedVisibilityScope,
        (brandingDialog.updateHead as d5<Boolean>).value && question != null,
        modifier,
        CarouselElementViewImplExternalSyntheticLambda0.effectTypeIsVoIP(DefaultOverlayTransitions.getEnter),
        CarouselElementViewImplExternalSyntheticLambda0.native_onBookmarkMouseUpEvent(null, 3),
        null,
        de_2.effectTypeIsVoIP(composer1, 2014690901, { _: glGetBufferParameteriv, composer: getAvailableLocales, _: Int ->
            val modifier2 = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(
                Modifier.padding(Dp(16.0f))
            )
            // A null overlay state falls back to empty text and a hidden card.
            val text = overlayState?.text ?: ""
            val isVisible = overlayState?.isVisible ?: false
            val questionId = question?.id
            // A question is blurred only when it has an id listed in blurredIds; the !! holds
            // because a non-null question can only come from a non-null overlay state.
            val blurredQuestionId = if (questionId != null) {
                overlayState!!.blurredIds.contains(questionId)
            } else {
                false
            }
            composer.startReplaceableGroup(1157296644)
            // True when the dialog argument differs from the one seen in the previous composition.
            val zChanged = composer.changed(brandingDialog)
            var rememberedValue = composer.rememberedValue()
            // The action is kept across recompositions and only recreated for another dialog.
            if (zChanged || rememberedValue === getAvailableLocales.Empty) {
                rememberedValue = BrandingDialogAction(brandingDialog)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            QuestionCard(
                modifier2,
                true,
                question,
                blurredQuestionId,
                text,
                isLive,
                isVisible,
                onBookmark,
                onDismiss,
                rememberedValue as () -> Unit,
                composer,
                (changed shr 3 and 0x70000) or 0x36 or (changed shl 12 and 0x1c00000) or (changed shl 9 and 0xe000000),
                0
            )
        }),
        composer1,
        (changed shr 12 and 0xe) or 0x186c00 or (changed shl 6 and 0x380),
        16
    )
    val endRestartGroup = composer1.endRestartGroup()
    if (endRestartGroup != null) {
        // Recomposition restarts this function with the same arguments.
        endRestartGroup.updateScope { composer: getAvailableLocales, _: Int ->
            val i = changed or 1
            // The masks split each three-bit group of i: highBits moves down one place, the middle
            // bit is set when either of its two upper bits is, and the top bit stays only when
            // both are; for example, with changed = 4, i = 0b101 becomes 0b011.
            val lowBits = 0x12492492 and i
            val highBits = 0x24924924 and i
            QuestionOverlay(
                modifier,
                brandingDialog,
                overlayState,
                onBookmark,
                animatedVisibilityScope,
                onDismiss,
                isLive,
                composer,
                (i and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
            )
        }
    }
}
