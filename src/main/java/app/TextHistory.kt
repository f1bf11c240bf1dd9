/*
 * Keeps a newest-first chain of text values, where each node links to the older one, along with a
 * running total of their text lengths. append skips a value equal to the newest and replaces the
 * newest when only its text matches. Otherwise it pushes a node and trims the oldest one if the
 * total exceeds the limit. appendThrottled admits one append per 5000 ms unless force is set.
 */
package app

public class TextHistory
public constructor(
    public val limit: Int = LIMIT
) {
    public var head: Node? = null
    public var tail: Node? = null
    private var lastFlush: Long? = null
    public var totalLength: Int = 0
    public var force: Boolean = false

    public class Node(
        public var previous: Node?,
        public var value: TextValue
    )

    public fun append(value: TextValue) {
        force = false

        if (value == head?.value) {
            return
        }

        val length = value.content.text
        val headLength = head?.value?.content?.text
        if (length == headLength) {
            head?.value = value
            return
        }

        head = Node(head, value)
        tail = null
        totalLength += length.length

        if (totalLength > limit) {
            trim()
        }
    }

    // Drops the oldest entry
    private fun trim() {
        val head = head ?: return

        if (head.previous == null) {
            return
        }

        var node = head
        // Stops at the second-oldest node. Only one entry is removed per call, so the total can
        // stay above the limit.
        while (node.previous?.previous != null) {
            node = node.previous!!
        }

        totalLength -= node.previous!!.value.content.text.length
        node.previous = null
    }

    public companion object {
        private const val LIMIT: Int = 100000

        @JvmStatic
        public fun appendThrottled(list: TextHistory, value: TextValue) {
            val now = System.currentTimeMillis()
            val wait = list.lastFlush ?: 0L

            // With lastFlush at 1000, a call at 5500 is dropped because 5500 <= 6000. lastFlush
            // moves only when a call passes.
            if (!list.force && now <= wait + 5000) {
                return
            }

            list.lastFlush = now

            list.append(value)
        }
    }
}
