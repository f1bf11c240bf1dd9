package o

import androidx.lifecycle.ViewModelStoreOwner as ExtrasOwner
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory as ExtrasProvider

object ExtrasResolver {

    /**
     * Returns the creation extras that the owner provides, or the default ones.
     */
    @JvmStatic
    fun resolve(viewModelStoreNotifier: ExtrasOwner): ViewModelExtras {
        // Let owners that provide their own extras specify them.
        if (viewModelStoreNotifier is ExtrasProvider) {
            // Only ExtrasProvider owners can override the defaults; any other owner always gets
            // ViewModelExtras.Default.
            return viewModelStoreNotifier.defaultViewModelCreationExtras
        }

        // Else, pass ViewModelExtras.Default as creation extras.
        return ViewModelExtras.Empty
    }
}
