/*
 * An immutable float rectangle given by its left, top, right and bottom edges, with value equality
 * and a Rect.fromLTRB text form. Its helpers build new instances by moving, clipping or replacing
 * edges. Size and centre come back packed into one long: each float's raw bits fill one 32-bit
 * half, and PackedSize or PackedOffset wraps the result.
 */
package o

class Rect2(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float
    ) {
    // Packs width and height into the high and low 32 bits of one long.
    fun size(): Long {
        val width = right - left
        val height = bottom - top
        val widthBits = java.lang.Float.floatToIntBits(width).toLong()
        val high = widthBits shl 32
        val heightBits = java.lang.Float.floatToIntBits(height).toLong()
        // The mask keeps only the low 32 bits, so a negative height's sign-extended bits cannot
        // spill into the width half. For example, width 10 and height 4 give 0x41200000_40800000.
        val low = heightBits and 4294967295L
        return PackedSize.fromBits(high or low)
    }

    fun translate(dx: Float, dy: Float): Rect2 {
        return Rect2(
            this.left + dx, this.top + dy, this.right + dx, this.bottom + dy
        )
    }

    /**
     * The offset is a packed long, read back through PackedOffset.x and y, and each value is added
     * to both edges on its axis.
     */
    fun translate(offset: Long): Rect2 {
        return Rect2(
            this.left + PackedOffset.x(offset),
            this.top + PackedOffset.y(offset),
            this.right + PackedOffset.x(offset),
            this.bottom + PackedOffset.y(offset))
    }

    /**
     * For disjoint rectangles the result has right < left or bottom < top. For example,
     * (0,0,10,10) with (20,0,30,10) gives (20,0,10,10).
     */
    fun intersect(other: Rect2): Rect2 {
        return Rect2(
            Math.max(this.left, other.left),
            Math.max(this.top, other.top),
            Math.min(this.right, other.right),
            Math.min(this.bottom, other.bottom)
        )
    }

    override fun toString(): String {
        return "Rect.fromLTRB(" +
                FloatFormat.format(left) + ", " +
                FloatFormat.format(top) + ", " +
                FloatFormat.format(right) + ", " +
                FloatFormat.format(bottom) +
                ")"
    }

    override fun hashCode(): Int {
        return (((left.hashCode()
                * 31 + top.hashCode()) * 31 +
                right.hashCode()) * 31 + bottom.hashCode())
    }

    // Packs the center point into the high (x) and low (y) 32 bits of one long.
    fun center(): Long {
        val startX = this.left
        val width = this.right - startX
        val centerX = startX + width / 2.0f
        val startY = this.top
        val height = (this.bottom - startY)
        val centerY = startY + height / 2.0f
        val xBits = java.lang.Float.floatToIntBits(centerX).toLong()
        val high = xBits shl 32
        val yBits = java.lang.Float.floatToIntBits(centerY).toLong()
        val low = yBits and 4294967295L
        return PackedOffset.fromBits(high or low)
    }

    fun overlaps(other: Rect2): Boolean {
        // Edges that only touch count as not overlapping, so right 10 against left 10 returns
        // false.
        return if (this.right <= other.left) {
            false
        } else if (other.right <= this.left) {
            false
        } else if (this.bottom <= other.top) {
            false
        } else !(other.bottom <= this.top)
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rect2) {
            return false
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with the Float hash codes used above.
        return java.lang.Float.compare(left, other.left) == 0 && java.lang.Float.compare(top, other.top) == 0 && java.lang.Float.compare(right, other.right) == 0 && java.lang.Float.compare(bottom, other.bottom) == 0
    }
    companion object {
        private val Zero: Rect2 = Rect2(0.0f, 0.0f, 0.0f, 0.0f)
        @JvmStatic
        final fun Zero(): Rect2 {
            return Rect2.Zero
        }
        @JvmStatic
        fun withHorizontalBounds(rect: Rect2, left: Float, right: Float): Rect2 {
            return Rect2(left, rect.top, right, rect.bottom)
        }
    }
}
