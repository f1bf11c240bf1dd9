/*
 * Wraps an Int mode code in an inline value class whose companion supplies the three valid codes
 * and maps any code to a display name.
 */
package o

@JvmInline
value class OverflowMode(val value: Int) {
    override fun toString(): String {
        return describe(value = value)
    }

    companion object {
        private const val CLIP: Int = 1
        private const val ELLIPSIS: Int = 2
        private const val VISIBLE: Int = 3

        fun clip(): Int = CLIP

        fun ellipsis(): Int = ELLIPSIS

        fun visible(): Int = VISIBLE

        /**
         * Codes other than 1, 2 or 3 give "Invalid" rather than throwing.
         */
        fun describe(value: Int): String {
            return if (value == CLIP) "Clip"
            else if (value == ELLIPSIS) "Ellipsis" else if (value == VISIBLE) "Visible" else "Invalid"
        }
    }
}
