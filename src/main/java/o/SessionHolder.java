package o;

import androidx.media3.exoplayer.drm.DrmSession;

/**
 * Mutable pair of a buffer and a DRM session; both fields start as null.
 */
public final class SessionHolder {
    public MediaBuffer buffer;
    public DrmSession drmSession;
}
