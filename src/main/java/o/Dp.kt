package o

/**
 * A density-independent length value. [Float.NaN] marks an unspecified value.
 */
@JvmInline
public value class Dp
@PublishedApi
internal constructor(
    public val value: Float
) : Comparable<Dp> {

    // Float.compareTo puts NaN above every value, so Unspecified compares greater than any Dp and
    // equal to itself.
    override operator fun compareTo(other: Dp): Int = value.compareTo(other.value)
    /**
     * Use to convert a [Dp] value to readable string.
     */
    override fun toString(): String =
        if (value.isNaN()) "Dp.Unspecified" else value.toString() + ".dp"

    public companion object {
        /**
         * A Dp that represents [NaN][Float.NaN], used for an unspecified value.
         */
        public val Unspecified: Dp = Dp(Float.NaN)

        /**
         * The inherent zero `Dp`
         */
        public val Zero: Dp = Dp(0f)
    }
}
