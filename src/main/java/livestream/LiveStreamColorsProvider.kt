package livestream

import shared.LiveStreamColors

/**
 * This supplies DefaultLiveStreamColors when no colors are provided further up.
 */
object LiveStreamColorsProvider : () -> LiveStreamColors {
    override fun invoke(): LiveStreamColors = DefaultLiveStreamColors
}
