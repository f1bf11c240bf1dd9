/*
 * Holds two string lists; the constructor is private, so new instances come only from copy on an
 * existing one.
 */
package o

/**
 * 保存两个字符串列表；两个列表都为空时 [isEmpty] 为 true。
 */
class StringListPair private constructor(
    val firstList: List<String> = emptyList(),
    val secondList: List<String> = emptyList()) {

    /**
     * Computed once at construction from the two lists it was given.
     */
    val isEmpty: Boolean = firstList.isEmpty() && secondList.isEmpty()

    fun copy(firstList: List<String>, secondList: List<String>): StringListPair {
        return StringListPair(firstList, secondList)
    }

    override fun toString(): String {
        return "BlockSocialFeedCommentBinding(findIgnoreUnknownProperties=$firstList, native_onBookmarkMouseUpEvent=$secondList)"
    }

    /**
     * Combines the two list hashes as 31 * first + second, in step with equals, which compares
     * both lists by content.
     */
    override fun hashCode(): Int {
        var result = firstList.hashCode()
        result = 31 * result + secondList.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringListPair) return false

        if (firstList != other.firstList) return false
        if (secondList != other.secondList) return false

        return true
    }
}
