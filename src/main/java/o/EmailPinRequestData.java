/*
 * Lets an owner supply a view model factory, with empty creation extras unless it overrides them.
 */
package o;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;



public interface EmailPinRequestData
{
    default CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    
    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
