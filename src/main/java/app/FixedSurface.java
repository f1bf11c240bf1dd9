/*
 * DeferrableSurface that wraps a Surface created elsewhere and hands it out as an already
 * completed future every time the surface is requested.
 */
package app;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.impl.utils.futures.Futures;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class FixedSurface extends DeferrableSurface {
    private Surface surface;

    public FixedSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final ListenableFuture<Surface> provideSurface() {
        return Futures.immediateFuture(this.surface);
    }
}
