/*
 * Option click handler: it collapses the expanded state first, then forwards the chosen option
 * string to onSelect.
 */
package settings

import o.fold

internal class SettingsActivity18_2_1_1_1(
    private val onSelect: (String) -> Unit,
    private val expanded: fold<Boolean>,
) : (String) -> Unit {
    override fun invoke(
        it: String,
    ) {
        SettingsActivity.setExpanded(
            expanded,
            false,
        )
        onSelect.invoke(it)
    }
}
