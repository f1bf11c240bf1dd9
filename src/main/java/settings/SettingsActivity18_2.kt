/*
 * Content lambda for a choice item. For each option, it remembers a click handler tied to the
 * expanded state and onSelect, then hands the option, the handler and the masked flags to
 * activity.optionRow.
 */
package settings

import o.fold
import o.getAvailableLocales
import o.maxBy_JOV_ifY

internal class SettingsActivity18_2(
    private val item: SettingsItem.Choice,
    private val activity: SettingsActivity,
    private val expanded: fold<Boolean>,
    private val onSelect: (String) -> Unit,
    private val flags: Int,
) : (
        maxBy_JOV_ifY,
        getAvailableLocales,
        Int,
    ) -> Unit {
    override fun invoke(
        scope: maxBy_JOV_ifY,
        locales: getAvailableLocales,
        intValue: Int,
    ) {
        // Only bits 1, 16 and 64 of intValue count: the body is skipped only when they equal
        // exactly 16 and the composer is skipping, so 16 skips and 17 draws.
        if ((intValue and 81) == 16 && locales.skipping) {
            locales.skipToGroupEnd()
        } else {
            item.options
                .map { option ->
                    // Remembered click handler, rebuilt when the state or the callback changes
                    locales.startReplaceableGroup(511388516)
                    // A bitwise or is used instead of || so that both changed calls run every
                    // time, which keeps the remembered slots aligned across compositions.
                    val changed = locales.changed(expanded) or locales.changed(onSelect)
                    var onClick = locales.rememberedValue()
                    if (changed || onClick === getAvailableLocales.Empty) {
                        onClick =
                            SettingsActivity18_2_1_1_1(
                                onSelect,
                                expanded,
                            )
                        locales.updateRememberedValue(onClick)
                    }
                    locales.endReplaceableGroup()
                    activity.optionRow(
                        option,
                        onClick as (String) -> Unit,
                        locales,
                        flags and 896,
                    )
                }
        }
    }
}
