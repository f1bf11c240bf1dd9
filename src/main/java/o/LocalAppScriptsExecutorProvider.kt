package o

import com.prirero.android.appscripts.LocalAppScriptsExecutor

/**
 * Builds a new LocalAppScriptsExecutor on every invoke call.
 */
object LocalAppScriptsExecutorProvider: () -> LocalAppScriptsExecutor {

    override fun invoke(): LocalAppScriptsExecutor = createLocalAppScriptsExecutor()

    fun createLocalAppScriptsExecutor(): LocalAppScriptsExecutor {
        // Runs scripts through the shared configurationManager from ServiceLocator, read at creation.
        return LocalAppScriptsExecutor(
            ServiceLocator.configurationManager,
        )
    }
}
