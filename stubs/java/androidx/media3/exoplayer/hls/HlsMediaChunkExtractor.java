package androidx.media3.exoplayer.hls;

/** Stand-in for Media3's HLS segment extractor type (media3-exoplayer-hls, not served). */
public interface HlsMediaChunkExtractor {
}
