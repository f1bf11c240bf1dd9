/*
 * Closed Extras hierarchy: a Leaf, plus Node and Wrapper that each hold one Leaf.
 */
package o

sealed interface ExtrasHolder : Extras {
    class Leaf : ExtrasHolder

    class Node(
        @JvmField val leaf: ExtrasHolder.Leaf
    ) : ExtrasHolder

    class Wrapper(
        @JvmField val leaf: ExtrasHolder.Leaf
    ) : ExtrasHolder

}
