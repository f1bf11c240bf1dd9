package o;

import android.os.Build;

/**
 * Holds the implementation that matches the API level of the running operating system.
 */
public final class PlatformSpecificProvider implements ImplementationProvider {

    public final PlatformImplementation provider;

    {
        // API 28 and later get the API 28 implementation; older releases get the base one.
        provider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? new PlatformImplementationApi28() : new PlatformImplementationBase();
    }
}
