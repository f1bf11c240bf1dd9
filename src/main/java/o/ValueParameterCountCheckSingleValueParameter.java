/*
 * Installs a new SurfaceTexture on a SurfaceRenderer when run, replacing the renderer's current
 * texture and surface.
 */
package o;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class ValueParameterCountCheckSingleValueParameter implements Runnable {
    public final SurfaceRenderer renderer;
    public final SurfaceTexture texture;

    public ValueParameterCountCheckSingleValueParameter(SurfaceRenderer renderer, SurfaceTexture surfaceTexture) {
        this.renderer = renderer;
        this.texture = surfaceTexture;
    }

    // Wraps the new texture in a surface, tells the listeners, then releases the previous pair.
    @Override
    public final void run() {
        SurfaceRenderer target = this.renderer;
        SurfaceTexture newTexture = this.texture;
        // The old pair is captured before the fields are overwritten, so it can still be released
        // afterwards.
        SurfaceTexture oldTexture = target.surfaceTexture;
        Surface oldSurface = target.surface;
        Surface surface = new Surface(newTexture);
        target.surfaceTexture = newTexture;
        target.surface = surface;
        // Listeners get the new surface after the renderer fields already point at it, and before
        // the old pair is released.
        for (SurfaceRenderer.SurfaceListener listener : target.surfaceListeners) {
            listener.onSurfaceCreated(surface);
        }
        SurfaceRenderer.releaseSurface(oldTexture, oldSurface);
    }
}
