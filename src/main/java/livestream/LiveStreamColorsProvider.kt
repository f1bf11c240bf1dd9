package livestream

/**
 * This supplies defaultLiveStreamColors when no colors are provided further up.
 */
object LiveStreamColorsProvider : () -> LiveStreamColors {
    override fun invoke(): LiveStreamColors = defaultLiveStreamColors()
}
