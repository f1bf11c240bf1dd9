/*
 * Type predicate that is true only for IdentifiedBlock instances, false for null.
 */
package o

object FormattedMatcher : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is IdentifiedBlock
}
