package o;

public interface EmailPinRequestData
{
    /**
     * Defaults to empty extras; implementers still have to supply the provider factory.
     */
    default ViewModelExtras getDefaultViewModelCreationExtras() {
        return ViewModelExtras.Empty.INSTANCE;
    }
    
    ViewModelProviders.Factory getDefaultViewModelProviderFactory();
}
