package app

/**
 * Whether the home screen holds back its data source's first load (for ConfigurationManager's
 * delay). The app sets no holding manager, so its screens use [NoOpPreloadManager].
 */
interface DelayedPreloadManager {
    fun isDelayEnabled(): Boolean
}

/** Holds no load back. */
object NoOpPreloadManager : DelayedPreloadManager {
    override fun isDelayEnabled(): Boolean = false
}
