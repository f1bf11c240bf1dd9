/*
 * Models each kind of diagnostics list row as a sealed hierarchy, so a `when` over DiagnosticsRow
 * can cover every variant without an else branch; each variant passes its DiagnosticsKey up as the
 * shared key.
 */
package ui

import com.prirero.android.ui.diagnostics.DiagnosticsKey

sealed class DiagnosticsRow(open val key: DiagnosticsKey) {

    data class DataRow(
        override val key: DiagnosticsKey,
        val title: String,
        val value: String
    ) : DiagnosticsRow(key)

    /**
     * Unlike DataRow and DropdownRow, this variant carries no title.
     */
    data class ClickableRow(
        override val key: DiagnosticsKey,
        val value: String
    ) : DiagnosticsRow(key)


    data class DropdownRow(
        override val key: DiagnosticsKey,
        val title: String,
        val selectedValue: String,
        val possibleValues: List<String>
    ) : DiagnosticsRow(key)

    data class CheckableRow(
        override val key: DiagnosticsKey,
        val value: String,
        val isChecked: Boolean
    ) : DiagnosticsRow(key)
}
