/*
 * Builds a packed Long range that runs from offset to a neighbouring boundary found by
 * TextBoundaries. A zero length gives the collapsed range (offset, offset). At offset 0 only next
 * is used, and at offset == length only previous is used. In both of those cases, reversed places
 * offset as the second end instead of the first.
 */
package o

object RangeCalculator {

    @JvmStatic
    fun computeRange(text: String, offset: Int, length: Int, reversed: Boolean, opposite: Boolean): Long {
        return if (length == 0) {
            RangeValue.of(PackedRange.pack(offset, offset))
        } else if (offset == 0) {
            if (reversed) {
                RangeValue.of(PackedRange.pack(TextBoundaries.next(text, 0), 0))
            } else {
                RangeValue.of(PackedRange.pack(0, TextBoundaries.next(text, 0)))
            }
        } else if (offset == length) {
            if (reversed) {
                RangeValue.of(PackedRange.pack(TextBoundaries.previous(text, length), length))
            } else {
                RangeValue.of(PackedRange.pack(length, TextBoundaries.previous(text, length)))
            }
        } else if (reversed) {
            if (!opposite) {
                RangeValue.of(PackedRange.pack(TextBoundaries.previous(text, offset), offset))
            } else {
                RangeValue.of(PackedRange.pack(TextBoundaries.next(text, offset), offset))
            }
        } else if (!opposite) {
            RangeValue.of(PackedRange.pack(offset, TextBoundaries.next(text, offset)))
        } else {
            RangeValue.of(PackedRange.pack(offset, TextBoundaries.previous(text, offset)))
        }
    }
}
