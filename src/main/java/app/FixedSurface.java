package app;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class FixedSurface extends DeferrableSurface {
    private Surface surface;

    @Override
    public final ResultFuture<Surface> provideSurface() {
        return ResultFutures.immediateFuture(this.surface);
    }
}
