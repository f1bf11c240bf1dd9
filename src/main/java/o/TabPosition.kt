package o

/**
 * Position of a tab in a row: the distance from the left edge of the row to the
 * left edge of the tab, and the width of the tab.
 */
class TabPosition(
    /**
     * The distance from the left edge of the row to the left edge of the tab.
     */
    @JvmField val left: Float,

    /**
     * The width of the tab.
     */
    @JvmField val width: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false

        // Both fields must match through DpHelper.equalFloat. hashCode below uses the same two
        // fields.
        if (!DpHelper.equalFloat(left, other.left)) return false
        if (!DpHelper.equalFloat(width, other.width)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = DpHelper.hashFloat(left)
        result = 31 * result + DpHelper.hashFloat(width)
        return result
    }

    /**
     * right is not stored but derived as left + width: left 16 and width 90 print right=106.
     */
    override fun toString(): String =
        "TabPosition(left=${DpHelper.floatToString(left)}, " +
            "right=${DpHelper.floatToString(DpHelper.dpOf(left + width))}, " +
            "width=${DpHelper.floatToString(width)})"
}
