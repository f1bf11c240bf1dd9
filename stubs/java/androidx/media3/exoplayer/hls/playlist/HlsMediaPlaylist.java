package androidx.media3.exoplayer.hls.playlist;

/** Stand-in for Media3's HLS media playlist (media3-exoplayer-hls, not served): its address. */
public final class HlsMediaPlaylist {
    public final String baseUri;

    public HlsMediaPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
