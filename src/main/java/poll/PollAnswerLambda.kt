/*
 * Composes the answer-limit hint for a poll. It resolves a localized template, puts the limit into
 * it, adds a separate style range over that number and draws the result in the first fragment
 * item's color, followed by a 16dp element.
 */
package poll

import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.a4
import o.en
import o.getAvailableLocales
import o.getLocalVisibleRect
import o.glGetBufferParameteriv
import o.glVertexAttrib3fv
import o.initRightContainer
import o.otc_video_capturer_callbacks_stop_get
import o.t7

class PollAnswerLambda(private val behavior: StringResolver, private val data: PollData, private val fragment: PollFragment) : Lambda<Unit>(3), Function3<glGetBufferParameteriv, getAvailableLocales, Int, Unit> {

    override fun invoke(scope: glGetBufferParameteriv, composer: getAvailableLocales, changed: Int) {
        val modifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier)
        val fontSize = TextUnit(14.0f, TextUnitType.Sp)
        // The template's {0} placeholder is replaced by answerLimit, so a limit of 3 and "Choose
        // up to {0}" give "Choose up to 3".
        val limit = behavior.resolve("live-stream.polling.answer_limit_hint")
            .replace("{0}", data.answerLimit.toString())
        val builder = otc_video_capturer_callbacks_stop_get.BuiltInFictitiousFunctionClassFactory(0, 1, null)
        builder.BuiltInFictitiousFunctionClassFactory.append(limit)
        // The limit number inside the hint gets its own span style
        val bold = data.answerLimit.toString()
        // indexOf takes the first match and returns -1 when the number is absent; then start
        // becomes null and no span is added. Example: in "Choose up to 3", start is 13 and end is
        // 14.
        var start: Int? = limit.indexOf(bold)
        if ((start!! < 0) || (start + bold.length > limit.length)) {
            start = null
        }
        if (start != null) {
            val weight = getLocalVisibleRect.effectTypeIsVoIP.findIgnoreUnknownProperties()
            val style = t7(0L, 0L, weight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16379, null)
            val end = bold.length + start
            builder.native_onBookmarkMouseUpEvent.add(
                otc_video_capturer_callbacks_stop_get.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent(style, start, end, null, 8, null)
            )
        }
        // The built text is drawn instead of the raw string, so the span is kept; items[0] must
        // exist.
        a4.effectTypeIsVoIP(builder.ProtoBufTypeBuilder(), modifier, fragment.items[0].color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null, composer, 3120, 0, 262128)
        initRightContainer.ProtoBufTypeBuilder(
            glVertexAttrib3fv.onScreenBlur(Modifier, Dp(16.0f)),
            composer, 6
        )
    }
}
