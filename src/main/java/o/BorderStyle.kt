/*
 * Holds a border mode and color with value equality, so equal pairs compare and hash alike.
 */
package o

import android.graphics.Color

class BorderStyle(
    val mode: Int = 2,
    val color: Int = Color.BLACK,
) {
    override fun toString(): String = "startSyncIfNecessary(findIgnoreUnknownProperties=$mode, ProtoBufTypeBuilder=$color)"

    /**
     * For example, mode 2 with black (-16777216) hashes to 62 + -16777216 = -16777154.
     */
    override fun hashCode(): Int = mode.hashCode() * 31 + color.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStyle) return false
        if (mode != other.mode) return false
        return color == other.color
    }
}
