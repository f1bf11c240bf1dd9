/*
 * Gives a Fragment a separate lifecycle registry and saved-state controller, created together and
 * lazily on the first call to the store, lifecycle or registry getters, or to initialize. The view
 * model store is always the one passed to the constructor. handleLifecycleEvent and
 * restoreSavedState use !! on fields that only initializeIfNeeded sets, so one of those entry
 * points must run first. The default factory is the fragment's own when that differs from
 * fragment.mDefaultFactory; otherwise a SavedStateViewModelFactory is built once and cached.
 */
package o

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/**
 * Lifecycle, saved state and view model owner for the given [Fragment],
 * backed by the given [ViewModelStore].
 */
open class FragmentLifecycleOwner(
    private val fragment: Fragment,
    private val store: ViewModelStore
) : DefaultFactoryOwner,
    SavedStateOwner,
    ViewModelStoreHolder {

    internal var lifecycleRegistry: LifecycleRegistry? = null

    internal var savedStateController: SavedStateRegistryController? = null

    private var defaultFactory: ViewModelProvider.Factory? = null

    override fun getViewModelStore(): ViewModelStore {
        initializeIfNeeded()
        return store
    }

    fun initialize() {
        initializeIfNeeded()
    }

    val isInitialized: Boolean
        get() = lifecycleRegistry != null

    /**
     * Both fields are set in the same step, so a non-null lifecycleRegistry, which isInitialized
     * reports, also means savedStateController exists.
     */
    private fun initializeIfNeeded() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this)
            savedStateController = SavedStateRegistryController.create(this)
        }
    }

    override fun getLifecycle(): Lifecycle {
        initializeIfNeeded()
        return lifecycleRegistry!!
    }

    fun handleLifecycleEvent(event: Lifecycle.Event) {
        val registry = lifecycleRegistry!!
        registry.enforceMainThreadIfNeeded("handleLifecycleEvent")
        registry.moveToState(event.targetState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val factory = fragment.defaultViewModelProviderFactory
            if (factory != fragment.mDefaultFactory) {
                defaultFactory = factory
                return factory
            }
            if (defaultFactory == null) {
                // Starting from the application context, the loop unwraps ContextWrapper layers
                // until it finds an Application; a non-wrapper context ends the loop with
                // application still null, and that null is passed to the factory as is.
                var context: Context = fragment.requireContext().applicationContext
                // Walk down the context wrappers to the Application, if there is one
                var application: Application? = null
                while (application == null) {
                    if (context !is ContextWrapper) {
                        break
                    }
                    if (context is Application) {
                        application = context
                        break
                    }
                    context = context.baseContext
                }
                defaultFactory = SavedStateViewModelFactory(application, this, fragment.arguments)
            }
            return defaultFactory!!
        }

    override val savedStateRegistry: SavedStateRegistry
        get() {
            initializeIfNeeded()
            return savedStateController!!.savedStateRegistry
        }

    fun restoreSavedState(savedState: Bundle?) {
        savedStateController!!.performRestore(savedState)
    }
}
