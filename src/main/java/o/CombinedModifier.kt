/*
 * Chains two modifiers so that element traversal visits everything in outer before anything in
 * inner. Equality, hashing and the bracketed text form all follow that same outer-then-inner
 * order.
 */
package o

/**
 * A [Modifier] made of [outer] followed by [inner].
 */
internal class CombinedModifier(
    @JvmField val outer: Modifier,
    @JvmField val inner: Modifier
) : Modifier {

    /**
     * Short-circuits, so inner is never visited once an element of outer fails the predicate.
     */
    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    /**
     * The result of folding outer seeds the fold over inner, so the operation sees outer's
     * elements first.
     */
    override fun <R> fold(initial: R, operation: (R, Modifier.Element) -> R): R =
        inner.fold(outer.fold(initial, operation), operation)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && outer == other.outer && inner == other.inner

    /**
     * Inner is weighted by 31, so swapping outer and inner usually changes the hash, matching the
     * order-sensitive equals.
     */
    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

    override fun toString(): String {
        // An empty accumulator marks the first element. For example, elements A then B give "[A,
        // B]".
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
