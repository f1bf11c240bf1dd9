/*
 * Draws an info item inside a Jetpack Compose scope by passing its label and then its value to
 * a4.BuiltInFictitiousFunctionClassFactory, or skips the whole body when nothing changed.
 */
package settings

import androidx.compose.ui.Modifier
import o.a4
import o.en
import o.getAvailableLocales
import o.onRequestSendAccessibilityEvent
import o.wp

class SettingsActivity11(
    private val item: SettingsItem.Info,
) : (onRequestSendAccessibilityEvent, getAvailableLocales, Int) -> Unit {
    override fun invoke(
        it: onRequestSendAccessibilityEvent,
        locales: getAvailableLocales,
        intValue: Int,
    ) {
        // Mark the scope as changed or unchanged unless the caller already did
        val dirty = if ((intValue and 14) == 0) intValue or (if (locales.changed(it)) 4 else 2) else intValue
        // The body is skipped only when the masked bits equal 18 and the composer is skipping; for
        // example, intValue 16 with an unchanged scope gives dirty 18, which masks to 18 and so
        // skips, while a changed scope gives 20, which masks to 16 and so runs both calls.
        if ((dirty and 91) != 18 ||
            !locales.skipping
        ) {
            a4.BuiltInFictitiousFunctionClassFactory(
                item.label,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                wp.native_onBookmarkMouseUpEvent(wp.native_onBookmarkMouseUpEvent.OverwritingInputMerger()),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                locales,
                0,
                0,
                130558,
            )
            // Unlike the label call, the value call gets a modifier built from the scope, Modifier
            // and 1.0f.
            a4.BuiltInFictitiousFunctionClassFactory(
                item.value,
                onRequestSendAccessibilityEvent.native_onBookmarkMouseUpEvent(
                    it,
                    Modifier,
                    1.0f,
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                wp.native_onBookmarkMouseUpEvent(wp.native_onBookmarkMouseUpEvent.effectTypeIsVoIP()),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                locales,
                0,
                0,
                130556,
            )
        } else {
            // When the body is skipped, whatever was composed for this scope earlier stays in
            // place.
            locales.skipToGroupEnd()
        }
    }
}
