package app

// The unit is kept in the upper 32 bits of the long.
@kotlin.jvm.JvmInline
value class SpanUnitType private constructor(val type: Long) {

    override fun toString(): String {
        return when (this) {
            unspecified -> "Unspecified"
            sp -> "Sp"
            em -> "Em"
            else -> "Invalid"
        }
    }

    companion object {
        val unspecified = SpanUnitType(0L)

        /**
         * sp is 1 shl 32 and em is 2 shl 32; the lower bits stay zero.
         */
        val sp = SpanUnitType(4294967296L)

        val em = SpanUnitType(8589934592L)
    }
}
