/*
 * Sets the given expanded state to true through SettingsActivity.setExpanded.
 */
package settings

import o.fold

class SettingsActivity17(
    private val expanded: fold<Boolean>,
) : () -> Unit {
    override fun invoke() {
        SettingsActivity.setExpanded(
            expanded,
            true,
        )
    }
}
