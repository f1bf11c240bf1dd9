package o

/**
 * A semantics property key
 * @param name The name of the property
 * @param mergePolicy The policy to merge two values of the property
 */
class SemanticsPropertyKey<T>(
    val name: String,
    @JvmField val mergePolicy: (parentValue: T?, childValue: T?) -> T? = { parentValue, childValue ->
        parentValue ?: childValue
    }
) {
    // Prints only the name, so keys with equal names print alike.
    override fun toString(): String = "SemanticsPropertyKey: $name"
}
