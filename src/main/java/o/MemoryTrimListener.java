/*
 * Answers system memory callbacks; low memory is forwarded as trim level 20, and both handlers do
 * nothing.
 */
package o;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

final class MemoryTrimListener implements MemoryCallback, ComponentCallbacks2 {
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final void onLowMemory() {
        onTrimMemory(20);
    }

    @Override
    public final void onTrimMemory(int level) {
    }
}
