/*
 * Chooses an emphasis alpha for content from the current content color and theme. highAlpha,
 * mediumAlpha and lowAlpha each open a group on the ComposeSession, let pick choose between two
 * values, and close the group before returning.
 */
package common

object AlphaLevels {
    fun highAlpha(reader: ComposeSession): Float {
        reader.startGroup(629162431)
        val alpha = reader.pick(1f, 0.87f)
        reader.endGroup()
        return alpha
    }

    fun mediumAlpha(reader: ComposeSession): Float {
        reader.startGroup(1999054879)
        val alpha = reader.pick(0.74f, 0.60f)
        reader.endGroup()
        return alpha
    }

    fun lowAlpha(reader: ComposeSession, pos: Int): Float {
        reader.startGroup(621183615)
        val alpha = reader.pick(0.38f, 0.38f)
        reader.endGroup()
        return alpha
    }

    // Picks option1 for bright content in a light theme or dark content in a dark theme, option2 otherwise.
    private fun ComposeSession.pick(option1: Float, option2: Float): Float {
        startGroup(-1528360391)
        val value = (consume(ContentColorLocal.key()) as AnimatableValue).value
        val isLight = (ThemeValues.current(this).lightTheme as StateHolder).read() as Boolean

        val result = when {
            // A luminance of exactly 0.5 fails both strict comparisons, so it yields option2 in
            // either theme. For example, in a light theme a luminance of 0.9 makes highAlpha
            // return 1f, while 0.3 makes it return 0.87f.
            isLight -> if (SendSignalMessage.luminance(value) > 0.5) option1 else option2
            else -> if (SendSignalMessage.luminance(value) < 0.5) option1 else option2
        }
        endGroup()
        return result
    }
}
