package o

/**
 * Used for equality to identify [StateBinding]
 * Equality is equal if [constraints] target AND [block] are the same
 */
class StateBinding(
    val constraints: ConstraintReferences,
    val block: (ConstraintScope) -> Unit
) : Payloaded {

    /**
     * Two bindings on the same target with different blocks share this key but are not equal.
     */
    override val key: Any = constraints.target

    override fun equals(other: Any?): Boolean =
        other is StateBinding &&
                constraints.target == other.constraints.target &&
                block == other.block

    /**
     * Hashes exactly the two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = constraints.target.hashCode()
        result = 31 * result + block.hashCode()
        return result
    }
}
