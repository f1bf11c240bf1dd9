package o

/**
 * Half-precision floating point number stored in the bits of a [Short].
 */
@JvmInline
public value class Float16(
    public val bits: Short,
) : Comparable<Float16> {

    public constructor(value: Float) : this(fromFloat(value))

    /**
     * Total order: NaNs sort above +Infinity and equal each other, so sorting never sees an
     * unordered pair.
     */
    override fun compareTo(other: Float16): Int {
        val x = bits.toInt()
        val y = other.bits.toInt()

        // NaN is greater than any other value and equal to another NaN
        if (x and Short.MAX_VALUE.toInt() > 0x7c00) {
            return if (y and Short.MAX_VALUE.toInt() > 0x7c00) 0 else 1
        }

        // Here only other is NaN, so this is smaller.
        if (y and Short.MAX_VALUE.toInt() > 0x7c00) {
            return -1
        }

        // Both values are non-NaN, so the sign-magnitude bits can be ordered through sortKey.
        return sortKey(bits).compareTo(sortKey(other.bits))
    }

    public fun toFloat(): Float {
        val bits = this.bits.toInt()
        val s = bits and 0x8000
        val eRaw = (bits and 0xffff) ushr 10 and 0x1f
        val m = bits and 0x3ff

        // A zero exponent is either a signed zero or a subnormal; only the sign bit is kept for
        // zero.
        val out = if (eRaw == 0) {
            if (m == 0) {
                ((s shl 16) or 0)
            } else {
                // Subnormal number conversion: the mantissa is placed just above 0.5f, then 0.5f is taken away
                val v = Float.fromBits(m + 0x3f000000) - HALF
                return if (s == 0) {
                    v
                } else {
                    -v
                }
            }
        } else if ( eRaw == 31) {
            if (m == 0) {
                ((s shl 16) or 0x7f800000)
            } else {
                // NaN, with the quiet bit set
                (s shl 16) or 0x7f800000 or ((m shl 13)) or 0x400000
            }
        } else {
            // Normalized number
            val e = eRaw + 127 - 15
            (s shl 16) or (e shl 23) or (m shl 13)
        }

        return Float.fromBits(out)
    }

    public override fun toString(): String {
        return toFloat().toString() // Delegate to floats
    }

    public companion object {
        private val HALF: Float = 0.5f

        init {
            // Example: 1.0f has exponent 127, which becomes 15 after the shift below, and mantissa
            // 0, giving 0x3c00.
            fromFloat(1.0f)
            fromFloat(-1.0f)
        }

        public fun fromFloat(f: Float): Short {
            val bits = f.toRawBits()
            val s = bits ushr 16 and 0x8000                  // sign     : 1  bit
            var e = bits ushr 23 and 0xff                    // exponent : 8  bits
            val m = bits and 0x7fffff                        // mantissa : 23 bits

            if (e == 0xff) {
                // Infinity or NaN
                // If mantissa is not 0 this is NaN, which gets a fixed quiet NaN mantissa,
                // otherwise the mantissa stays zero for Infinity
                return (s or 0x7c00 or (if (m != 0) 0x200 else 0)).toShort()
            }

            // Rebias from 127 to 15, since 127 - 15 = 112. A result at or above 31 overflows and
            // one at or below 0 underflows.
            e -= 112

            if (e >= 0x1f) {
                // Number is too large to be represented as a normalized number, becomes Infinity
                return (s or 0x7c00).toShort()
            } else {
                if (e <= 0x00) {
                      // Number is too small to be represented as a normalized number
                    if (e < -10) {
                        // Returns a signed zero, so the sign of tiny values survives.
                        return s.toShort() // Too small even for a subnormal
                    }
                         // The mantissa is shifted and its top bit explicitly set, to enable subnormal support
                    val subnormalMantissa = m or 0x800000
                            // How much to shift the mantissa for it to become a subnormal
                    val shift = 1 - e
                            // Round and shift the mantissa into place, keeping the sign
                    return ((s) or ((subnormalMantissa shr shift).let { subnormal ->
                        if ((subnormal and 0x1000) != 0) {
                            subnormal + 0x2000
                        } else {
                            subnormal
                        }
                    } shr 13)).toShort()
                  }
                return ( // Normalized
                    s or (m shr 13)
                    .let { nm ->
                        if ((m and 0x1000) != 0) {
                            (nm or (e shl 10)) + 1
                        } else {
                            s or (e shl 10) or nm
                        }
                    }).toShort()
            }
        }

        /**
         * Maps the sign-magnitude bits onto an increasing Int. Example: 1.0 (0x3c00) gives 0x3c00
         * and -1.0 (0xbc00) gives -0x3c00. Both +0 and -0 give 0, so they compare equal.
         */
        public fun sortKey(h: Short): Int {
            val bits = h.toInt()
            return if (bits and 0x8000 != 0) {
                0x8000 - (bits and 0xffff)
            } else {
                bits and 0xffff
            }
        }
    }
}
