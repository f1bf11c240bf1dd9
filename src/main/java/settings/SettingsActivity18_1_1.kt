/*
 * Dismiss handler remembered by SettingsActivity18; it sets the expanded state to false.
 */
package settings

import o.fold

internal class SettingsActivity18_1_1(
    private val expanded: fold<Boolean>,
) : () -> Unit {
    override fun invoke() {
        SettingsActivity.setExpanded(
            expanded,
            false,
        )
    }
}
