package o

/**
 * Reads the flag from the repository instance; throws if the repository was not set up.
 */
fun screenBlurEnabled(): Boolean = UiConfigRepository.let { uiConfigRepository ->
    uiConfigRepository.instanceOrNull()?.config?.screenBlurEnabled ?: error("You have to setup the repository before accessing it using setup(context) method.")
}
