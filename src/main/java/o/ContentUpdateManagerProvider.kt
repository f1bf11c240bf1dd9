/*
 * Assembles a ContentUpdateManagerImpl from eight shared ServiceLocator dependencies, read each
 * time invoke runs.
 */
package o

import com.prirero.android.contentupdates.ContentUpdateManagerImpl

object ContentUpdateManagerProvider: () -> ContentUpdateManagerImpl {

    override fun invoke(): ContentUpdateManagerImpl = createContentUpdateManager()

    fun createContentUpdateManager(): ContentUpdateManagerImpl {
        // Arguments are positional, so their order must match the constructor; signalManager is
        // called as a function while the rest are read as properties.
        return ContentUpdateManagerImpl(
            ServiceLocator.sharedRepository,
            ServiceLocator.signalManager(),
            ServiceLocator.navDocRepository,
            ServiceLocator.scope,
            ServiceLocator.contentChangeService,
            ServiceLocator.requireDatabase,
            ServiceLocator.configurationManager,
            ServiceLocator.appBarBehavior,
        )
    }
}
