/*
 * Stores a two-float size in one Long, with the float bits of width and height each taking 32
 * bits, and reads, compares and prints it through companion functions. Instances come only from
 * pack, since the constructor is private.
 */
package o

import kotlin.math.abs

@JvmInline
value class PackedSize private constructor(val packedValue: Long) {
  public override fun toString(): String = describe(packedValue)

  public companion object {
    // Width in the upper 32 bits, height in the lower 32 bits.
    private val ZeroPacked: Long = (0.0f.toBits().toLong() shl 32) or
        (0.0f.toBits().toLong() and 0xFFFFFFFFL)

    private val UnspecifiedPacked: Long = (Float.NaN.toBits().toLong() shl 32) or
        (Float.NaN.toBits().toLong() and 0xFFFFFFFFL)

    public fun getUnspecifiedPacked(): Long = UnspecifiedPacked

    public fun getZeroPacked(): Long = ZeroPacked

    public fun widthOf(packedValue: Long): Float {
      // Only the exact bit pattern of the unspecified size is rejected, with an
      // IllegalStateException; every other value is decoded as it is.
      if (packedValue == getUnspecifiedPacked()) error("Size is unspecified")
      return Float.fromBits((packedValue shr 32).toInt())
    }

    public fun heightOf(packedValue: Long): Float {
      if (packedValue == getUnspecifiedPacked()) error("Size is unspecified")
      return Float.fromBits(packedValue.toInt())
    }

    // Zero or negative in either dimension counts as empty, for example width 5 with height -1.
    public fun isEmpty(packedValue: Long): Boolean = widthOf(packedValue) <= 0f ||
        heightOf(packedValue) <= 0f

    // Magnitudes are compared, so width -3 and height 2 give 2.
    public fun minDimension(packedValue: Long): Float = minOf(abs(widthOf(packedValue)),
        abs(heightOf(packedValue)))

    public fun describe(packedValue: Long): String = if (packedValue != getUnspecifiedPacked()) {
      "Size(${formatDimension(widthOf(packedValue))}, ${formatDimension(heightOf(packedValue))})"
    } else {
      "Size.Unspecified"
    }

    // Only a boxed PackedSize can be equal here; a raw Long never is.
    public fun packedEquals(_packedValue: Long, other: Any?): Boolean = other is PackedSize &&
        _packedValue == other.packedValue

    public fun hashOf(_packedValue: Long): Int = _packedValue.hashCode()

    public fun pack(_packedValue: Long): PackedSize = PackedSize(_packedValue)

    public fun equalsPacked(first: Long, second: Long): Boolean = first == second

    public fun unboxed(packedValue: Long): Long = packedValue
  }
}
