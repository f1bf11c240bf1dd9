/*
 * Wraps a text field value and its optional layout, and turns key actions into edit commands or
 * cursor moves. deleteSelectionOr runs its callback only when the selection is collapsed.
 * Otherwise it returns a fixed pair of commands. extendBackward and extendForward both rely on
 * computeOffset. It finds the cursor rectangle for the selection end, moves that point by one page
 * height and maps the layout offset back to an offset in the text. Both methods change this
 * object's selection and return the same object.
 */
package app

class FieldSelection(
    val value: TextFieldValue,
    keyType: KeyType,
    val composition: LayoutHolder?,
    editContext: EditContext
) : SelectionBase<FieldSelection>(
    value.annotated,
    value.selection,
    composition?.layout,
    keyType,
    editContext) {

    fun deleteSelectionOr(block: (FieldSelection) -> EditCommand?): List<EditCommand>? {
        if (ValueUtils.isCollapsed(selection)) {
            return block(this)?.let { listOf(it) }
        } else {
            // A ranged selection gives two commands: an empty text commit, then a cursor placed at
            // the lower bound of the selection.
            return listOf(CommitText("", 0), SetSelection(ValueUtils.min(selection), ValueUtils.min(selection)))
        }
    }

    fun extendBackward(): FieldSelection {
        with(this) {
            // With empty text the selection is left unchanged and no layout lookup happens.
            if (originalText.text.length > 0) {
                composition?.let {
                    val i = computeOffset(it, -1)
                    selection = ValueUtils.wrap(PackedRange.pack(i, i))
                }
            }
        }
        return this
    }

    fun extendForward(): FieldSelection {
        with(this) {
            if (originalText.text.length > 0) {
                composition?.let {
                    val i = computeOffset(it, 1)
                    selection = ValueUtils.wrap(PackedRange.pack(i, i))
                }
            }
        }
        return this
    }

    // Text offset reached by moving the cursor [offset] pages, a page being the height of the visible text area.
    private fun computeOffset(range: LayoutHolder, offset: Int): Int {
        val outer = range.outer
        val mbTextHeightRect = if (outer != null) {
            range.inner?.let { Coordinates.boundsIn(it, outer) } ?: Bounds.zero()
        } else {
            Bounds.zero()
        }
        val i = keyType().toTransformed(ValueUtils.end(value.selection))
        val endOffset = range.layout.paragraphs.cursorRect(i)
        val width = endOffsetWidth(mbTextHeightRect)
        val height = mbTextHeightRect.bottom - mbTextHeightRect.top
        // Width goes in the upper 32 bits and height in the lower 32 bits, and only the height is
        // read back.
        val pageHeight = Sizes.height(Sizes.of((width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xffffffffL)))
        // The y value is the cursor top plus pageHeight times offset, for example 40 + 300 × -1 =
        // -260.
        val position = Offsets.of((endOffset.left.toBits().toLong() shl 32)
                or ((endOffset.top + pageHeight * offset).toBits().toLong() and 0xffffffffL))
        return keyType().toOriginal(range.layout.paragraphs.offsetAt(position))
    }

    private fun endOffsetWidth(bounds: Bounds): Float = bounds.right - bounds.left
}
