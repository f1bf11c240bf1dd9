/*
 * Applies a stored listener and PDF configuration to a view set that arrives as a plain object,
 * and makes the presenter each view's hide listener. The presenter, listener and configuration are
 * fixed at construction, so apply can be called repeatedly with different view sets. It ends by
 * handing ViewSet::refresh to the presenter's view-set holder.
 */
package o;

import com.pspdfkit.configuration.PdfConfiguration;

public final class ConfigurationApplier implements com.pspdfkit.internal.je.a
{
    private DefaultAndroidInfoProvider presenter;
    private ConfigurationListener listener;
    private PdfConfiguration configuration;
    
    @Override
    public final void apply(final Object o) {
        final DefaultAndroidInfoProvider presenter = this.presenter;
        final ConfigurationListener listener = this.listener;
        final PdfConfiguration configuration = this.configuration;
        // The argument must be a ViewSet; any other type throws ClassCastException here.
        final DefaultAndroidInfoProvider.ViewSet viewSet = (DefaultAndroidInfoProvider.ViewSet)o;
        // Passes the presenter to ik.a under the name onHideListener before the presenter is
        // installed on any view.
        com.pspdfkit.internal.ik.a(presenter, "onHideListener");
        viewSet.listener = listener;
        for (final com.pspdfkit.internal.di view : viewSet.views) {
            view.a((com.pspdfkit.internal.ld)listener, configuration);
            view.setOnHideListener(presenter);
        }
        // This runs only after every view has been given the listener and configuration.
        presenter.viewSets.a(DefaultAndroidInfoProvider.ViewSet::refresh);
    }
    
    public ConfigurationApplier(final DefaultAndroidInfoProvider presenter, final ConfigurationListener listener, final PdfConfiguration configuration) {
        this.presenter = presenter;
        this.listener = listener;
        this.configuration = configuration;
    }
}
