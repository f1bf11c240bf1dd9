@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

/**
 *
 * Unmark some text.
 *
 *
 * If there is no current composition region, this is a no-op.
 *
 */
class FinishComposingTextCommand : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        // -1 in both ends means no composition region, so repeated calls change nothing.
        buffer.commitComposition()
    }

    override fun equals(other: Any?): Boolean {
        return other is FinishComposingTextCommand
    }

    /**
     * Every instance is equal, so all must share one hash.
     */
    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    override fun toString(): String {
       return "FinishComposingTextCommand()"
    }
}
