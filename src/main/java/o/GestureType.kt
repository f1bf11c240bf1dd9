/*
 * Wraps an Int as one of three named gesture kinds. toString maps the values 1, 2 and 3 to their
 * names and any other value to "Invalid".
 */
package o

@JvmInline
value class GestureType(
    private val value: Int
) {
    companion object {
        val Drag = GestureType(1)

        val Fling = GestureType(2)

        val Relocate = GestureType(3)
    }

    override fun toString(): String {
        return when (this) {
            Drag -> "Drag"
            Fling -> "Fling"
            Relocate -> "Relocate"
            else -> "Invalid"
        }
    }
}
