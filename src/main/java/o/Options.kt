package o

/**
 * Small value object pairing an on/off flag with a count.
 */
class Options(
    internal val enabled: Boolean,
    internal val count: Int,
) {
    companion object {
        /**
         * Exposes Default as a static field for Java callers.
         */
        @JvmField
        val Default = Options(enabled = false, count = 0)
    }
}
