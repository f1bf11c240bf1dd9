/*
 * Draws one list item chosen by its index. It first records in the flags whether the scope or
 * index changed, then either skips the group or draws the participant row. A placeholder drawn in
 * the second divider colour follows the row.
 */
package o

import com.prirero.android.ui.livestream.model.Participant

class ItemRenderer(
    private val items: List<Participant>,
    private val showDetails: Boolean,
    private val onClick: (String) -> Unit,
    private val changedBits: Int,
    private val textStyles: TextStyleSet
) : Function4<ItemScope, Int, ComposeContext, Int, Unit> {
    override fun invoke(itemScope: ItemScope, p1: Int, composer: ComposeContext, p3: Int) {
        var pp3 = p3

        val scope: ItemScope = itemScope
        // If the caller left these bits zero, the code asks the composer whether the scope changed
        // and sets 4 if it did, 2 if not.
        pp3 =
            if (p3 and 0xE == 0) pp3 or (if (composer.changed(scope)) 4 else 2) else pp3
        // The index gets the same check in the next bits, setting 32 if it changed and 16 if not.
        pp3 =
            if (p3 and 0x70 == 0) pp3 or (if (composer.changed(p1)) 32 else 16) else pp3
        // The item is skipped only when the masked flags equal 146 and the composer allows
        // skipping.
        if (pp3 and 0x2DB xor 146 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val participant = items[p1]
        ParticipantRow(
            modifier = null,
            participant = participant,
            showDetails = showDetails,
            onClick = onClick,
            composer = composer,
            changed = changedBits and 0x380 or (changedBits and 0x1C00),
            defaultsChanged = 1
        )
        // dividerColors needs at least two entries here.
        ParticipantAvatarPlaceholder.render(
            null,
            textStyles.dividerColors[1].value,
            0.0f,
            0.0f,
            composer,
            0,
            13
        )
    }
}
