/*
 * Consumer that casts each value to List and passes it to setDrawableProviders on the host's
 * providerTarget; a non-List value throws ClassCastException.
 */
package o;

import java.util.List;

public final class SetDrawableProvidersAction implements ValueConsumer {
    private DrawableProvidersHost host;

    public SetDrawableProvidersAction(DrawableProvidersHost host) {
        this.host = host;
    }

    @Override
    public final void accept(Object obj) {
        this.host.providerTarget.setDrawableProviders((List) obj);
    }
}
