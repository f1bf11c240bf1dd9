/*
 * Builds an AppScriptsExecutor around the localAppScriptsExecutor held by ServiceLocator, so
 * invoke acts as its factory function.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

object AppScriptsExecutorProvider: () -> AppScriptsExecutor {

    override fun invoke(): AppScriptsExecutor = createAppScriptsExecutor()

    fun createAppScriptsExecutor(): AppScriptsExecutor {
        return AppScriptsExecutor(
            localAppScriptsExecutor = ServiceLocator.localAppScriptsExecutor,
        )
    }
}
