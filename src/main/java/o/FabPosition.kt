/*
 * Wraps an Int as a two-valued position where 0 prints as Center and anything else as End.
 */
package o

@JvmInline
value class FabPosition private constructor(private val value: Int) {
    override fun toString(): String {
        return if (value == 0) "FabPosition.Center" else "FabPosition.End"
    }

    companion object {
        val Center = FabPosition(0)

        val End = FabPosition(1)
    }
}
