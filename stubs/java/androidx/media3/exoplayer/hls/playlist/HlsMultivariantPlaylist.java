package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;
import androidx.media3.common.Format;
import java.util.List;

/**
 * Stand-in for Media3's HLS multivariant playlist (media3-exoplayer-hls, not served): its variant
 * streams, each an address and a format.
 */
public final class HlsMultivariantPlaylist {
    public final List<Variant> variants;

    public HlsMultivariantPlaylist(List<Variant> variants) {
        this.variants = variants;
    }

    public static final class Variant {
        public final Uri url;
        public final Format format;

        public Variant(Uri url, Format format) {
            this.url = url;
            this.format = format;
        }
    }
}
