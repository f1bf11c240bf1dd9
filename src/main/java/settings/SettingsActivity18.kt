/*
 * Draws a choice item by showing its label and current value the same way as an info item. It then
 * passes the expanded flag, a remembered dismiss handler and a content lambda to
 * withKeyType.ProtoBufTypeBuilder. The content, SettingsActivity18_2, lists the options. The
 * dismiss handler and each option click both set that same expanded state back to false.
 */
package settings

import androidx.compose.ui.Modifier
import o.a4
import o.de_2
import o.en
import o.fold
import o.getAvailableLocales
import o.maxBy_JOV_ifY
import o.onRequestSendAccessibilityEvent
import o.withKeyType
import o.wp

/**
 * All five fields are forwarded to SettingsActivity18_2; expanded is also read here and captured
 * by the dismiss handler.
 */
class SettingsActivity18(
    private val item: SettingsItem.Choice,
    private val expanded: fold<Boolean>,
    private val activity: SettingsActivity,
    private val onSelect: (String) -> Unit,
    private val flags: Int,
) : (
        onRequestSendAccessibilityEvent,
        getAvailableLocales,
        Int,
    ) -> Unit {
    override fun invoke(
        scope: onRequestSendAccessibilityEvent,
        locales: getAvailableLocales,
        intValue: Int,
    ) {
        // Mark the scope as changed or unchanged unless the caller already did
        val dirty = if ((intValue and 14) == 0) intValue or (if (locales.changed(scope)) 4 else 2) else intValue
        // Uses the same skip rule as an info item: the body is drawn whenever the masked bits
        // differ from 18 or the composer is not skipping.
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
            a4.BuiltInFictitiousFunctionClassFactory(
                item.value,
                onRequestSendAccessibilityEvent.native_onBookmarkMouseUpEvent(
                    scope,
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
            val isExpanded = SettingsActivity.isExpanded(expanded)
            // Remembered dismiss handler, rebuilt when the state changes
            locales.startReplaceableGroup(1157296644)
            val stateChanged = locales.changed(expanded)
            var onDismiss = locales.rememberedValue()
            // On first composition the slot holds getAvailableLocales.Empty, so a
            // SettingsActivity18_1_1 is built; it is then reused until expanded itself changes, so
            // the handler always closes the state passed in now.
            if (stateChanged || onDismiss === getAvailableLocales.Empty) {
                onDismiss = SettingsActivity18_1_1(expanded)
                locales.updateRememberedValue(onDismiss)
            }
            locales.endReplaceableGroup()
            // The content lambda is wrapped by de_2.effectTypeIsVoIP with the composer and the
            // fixed key -16924039, and the remembered handler is given as the dismiss callback.
            withKeyType.ProtoBufTypeBuilder(
                isExpanded,
                onDismiss as () -> Unit,
                null,
                0L,
                null,
                de_2.effectTypeIsVoIP(
                    locales,
                    -16924039,
                    SettingsActivity18_2(
                        item,
                        activity,
                        expanded,
                        onSelect,
                        flags,
                    ),
                ) as (maxBy_JOV_ifY, getAvailableLocales, Int) -> Unit,
                locales,
                196608,
                28,
            )
        } else {
            // When the body is skipped, everything composed for this item earlier is kept.
            locales.skipToGroupEnd()
        }
    }
}
