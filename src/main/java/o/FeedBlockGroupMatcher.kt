/*
 * Type predicate that is true only for FeedBlockGroup instances, false for null.
 */
package o

object FeedBlockGroupMatcher : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is FeedBlockGroup
}
