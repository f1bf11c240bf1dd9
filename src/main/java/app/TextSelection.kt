/*
 * Mutable selection state: start and end anchors, each with a direction, offset and selectable id,
 * plus a swapped flag.
 */
package app

import androidx.compose.ui.text.style.ResolvedTextDirection

data class TextSelection(var start: AnchorInfo, var end: AnchorInfo, var isSwapped: Boolean) {
    data class AnchorInfo(
        var direction: ResolvedTextDirection,
        var offset: Int,
        var selectableId: Long
    )

    override fun toString(): String =
        "SettingsApi(effectTypeIsVoIP=$start, ProtoBufTypeBuilder=$end, BuiltInFictitiousFunctionClassFactory=$isSwapped)"
}
