package o

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory

object ExtrasResolver {

    /**
     * Returns the creation extras that the owner provides, or the default ones.
     */
    @JvmStatic
    fun resolve(viewModelStoreNotifier: ViewModelStoreOwner): CreationExtras {
        // Let owners that provide their own extras specify them.
        if (viewModelStoreNotifier is HasDefaultViewModelProviderFactory) {
            // Only HasDefaultViewModelProviderFactory owners can override the defaults; any other owner always gets
            // CreationExtras.Empty.
            return viewModelStoreNotifier.defaultViewModelCreationExtras
        }

        // Else, pass CreationExtras.Empty as creation extras.
        return CreationExtras.Empty
    }
}
