package androidx.media3.exoplayer.hls;

import android.net.Uri;
import androidx.media3.common.Format;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Media3's HLS segment extractor factory (media3-exoplayer-hls, not served). The
 * stand-in HlsMediaSource reads no segments, so DEFAULT has no extractor to give.
 */
public interface HlsExtractorFactory {
    HlsExtractorFactory DEFAULT = (uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders,
            sniffingExtractorInput, playerId) -> {
        throw new IOException("HLS segments are not read by this stand-in: " + uri);
    };

    HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List<Format> muxedCaptionFormats,
            TimestampAdjuster timestampAdjuster, Map<String, List<String>> responseHeaders,
            ExtractorInput sniffingExtractorInput, PlayerId playerId) throws IOException;
}
