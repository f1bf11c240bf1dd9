/*
 * Builds a new CameraSourceManager on each get call. The Context and PageReadyNotifier come from
 * providers that are only read at call time, not when the factory is constructed.
 */
package o;

import android.content.Context;

public final class CameraSourceFactory implements InstanceFactory<CameraSourceManager> {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<PageReadyNotifier> pageProvider;

    public CameraSourceFactory(
            InstanceProvider<Context> contextProvider,
            InstanceProvider<PageReadyNotifier> pageProvider) {

        this.contextProvider = contextProvider;
        this.pageProvider = pageProvider;
    }

    @Override
    public final CameraSourceManager get() {
        // No instance is cached, so each call returns a distinct manager.
        return new CameraSourceManager(contextProvider.get(),
                pageProvider.get());
    }
}
