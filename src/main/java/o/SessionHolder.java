/*
 * Mutable holder for a decoder input buffer and a DRM session, both initially null.
 */
package o;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.drm.DrmSession;

public final class SessionHolder {
    public DecoderInputBuffer buffer;
    public DrmSession drmSession;
}
