package o

/**
 * A semantics property key
 * @param ProtoBufTypeBuilder The name of the property
 * @param BuiltInFictitiousFunctionClassFactory The policy to merge two values of the property
 */
class SemanticsPropertyKey<T>(
    val ProtoBufTypeBuilder: String,
    @JvmField val BuiltInFictitiousFunctionClassFactory: (parentValue: T?, childValue: T?) -> T? = { parentValue, childValue ->
        parentValue ?: childValue
    }
) {
    // Prints only the name, so keys with equal names print alike.
    override fun toString(): String = "SemanticsPropertyKey: $ProtoBufTypeBuilder"
}
