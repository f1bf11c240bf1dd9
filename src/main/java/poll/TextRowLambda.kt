package poll

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.a4
import o.getAvailableLocales
import o.onRequestSendAccessibilityEvent
import o.wp

internal class TextRowLambda(private val label: String) : Lambda<Unit>(3),
    Function3<onRequestSendAccessibilityEvent, getAvailableLocales, Int, Unit> {
    override fun invoke(event: onRequestSendAccessibilityEvent, composer: getAvailableLocales, changed: Int) {
        // 81 is binary 1010001. Only when the masked bits equal exactly 16 and readMillis() is
        // true is the text not drawn.
        if ((changed and 81) == 16 && composer.skipping)
            composer.skipToGroupEnd()
        else a4.BuiltInFictitiousFunctionClassFactory(
            label,
            null, 0L, 0L,
            null, null, null, 0L,
            null, wp.native_onBookmarkMouseUpEvent(wp.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()),
            0L, 0, false,
            0, 0, null,
            null, composer, 0, 0,
            130558
        )
    }
}
