/*
 * Converts between dp, sp and pixels using the density and font scale that implementations supply.
 * Packed Long sizes are converted one axis at a time. The unspecified value passes through as the
 * unspecified value of the target unit.
 */
package o

import kotlin.math.roundToInt

interface Density {
    fun getDensity(): Float
    fun getFontScale(): Float

    fun toPx(dp: Float): Float {
        return dp * getDensity()
    }

    fun roundToPx(dp: Float): Int {
        val px = toPx(dp)
        // Both infinities map to Int.MAX_VALUE before rounding; for example, density 2 and 1.3dp
        // give 2.6px, which rounds to 3.
        return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
    }

    fun toPx(sp: Long): Float {
        // Any unit type other than sp fails this check with an IllegalStateException.
        check(TextUnitTypes.isSame(TextUnits.typeOf(sp), TextUnitTypes.Companion.sp())) {
            "Only Sp can convert to Px"
        }
        // For example, 10sp with font scale 1.5 and density 2 gives 30px.
        return TextUnits.valueOf(sp) * getFontScale() * getDensity()
    }

    fun roundSpToPx(sp: Long): Int {
        return toPx(sp).roundToInt()
    }

    fun toDpFromInt(px: Int): Float {
        // Int divided by Float gives a Float, so 3px at density 2 gives 1.5dp rather than a
        // truncated value.
        return DpValues.of(px / getDensity())
    }

    fun toDp(px: Float): Float {
        return DpValues.of(px / getDensity())
    }

    fun Long.toDpSize(): Long {
        return if (this != PxDimensions.Companion.unspecified()) {
            val width = toDp(PxDimensions.width(this))
            val height = toDp(PxDimensions.height(this))
            // width goes into the high 32 bits, height into the low 32 bits
            DpDimensions.of((height.toBits().toLong() and 0xffffffffL) or (width.toBits().toLong() shl 32))
        } else {
            DpDimensions.Companion.unspecified()
        }
    }

    fun Long.toSize(): Long {
        return if (this != DpDimensions.Companion.unspecified()) {
            val width = toPx(DpDimensions.width(this))
            val height = toPx(DpDimensions.height(this))
            // width goes into the high 32 bits, height into the low 32 bits
            PxDimensions.of((height.toBits().toLong() and 0xffffffffL) or (width.toBits().toLong() shl 32))
        } else {
            PxDimensions.Companion.unspecified()
        }
    }
}
