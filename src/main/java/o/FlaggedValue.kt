/*
 * Holds two boolean flags and a Long, built only through the companion's create because the
 * constructor is private; equality, hashing and text output all pass the Long through PackedValue.
 */
package o

class FlaggedValue private constructor(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    internal val value: Long
) {

    override fun toString(): String {
        return "DurationUnitKt__DurationUnitKtWhenMappings(BuiltInFictitiousFunctionClassFactory=" + firstFlag +
            ", native_onBookmarkMouseUpEvent=" + secondFlag +
            ", ProtoBufTypeBuilder=" + PackedValue.format(value) + ")"
    }

    /**
     * Each flag counts as 0 or 1 in a multiply-by-31 chain, so with both flags true the result is
     * 32*31 = 992 plus the value's hash.
     */
    override fun hashCode(): Int {
        var result = if (firstFlag) 1 else 0
        result = result * 31 + (if (secondFlag) 1 else 0)
        return result * 31 + PackedValue.hash(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FlaggedValue) {
            return false
        }
        if (firstFlag != other.firstFlag) {
            return false
        }
        if (secondFlag != other.secondFlag) {
            return false
        }
        // Uses PackedValue instead of ==, matching how hashCode treats the value.
        if (!PackedValue.isEqual(value, other.value)) {
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun create(firstFlag: Boolean, secondFlag: Boolean, value: Long): FlaggedValue {
            return FlaggedValue(firstFlag, secondFlag, value)
        }
    }
}
