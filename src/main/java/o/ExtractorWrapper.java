/*
 * Adapts a container extractor to the segment-extractor interface by serving as that extractor's
 * callbacks, so the extractor reports its tracks, the end of its track list and its seek
 * information back here. Each track gets a proxy sink. The proxy forwards formats and samples to a
 * sink taken from the provider passed to prepare, and merges in a default format for the primary
 * track type. prepare must run before read, because it installs this object as the callbacks and
 * sets the provider and end time that new tracks bind to.
 */
package o;

import android.util.SparseArray;

import java.io.IOException;

public final class ExtractorWrapper implements ExtractorCallbacks, SegmentExtractor {
    /**
     * Returns null for MIME types flagged unsupported. Otherwise it picks a stream extractor or a
     * configurable one, and sets flag 4 when tunneling is requested.
     */
    public static final SegmentExtractor.Factory FACTORY = (trackType, format, tunneling, initData, callbacks) -> {
        String mimeType = format.mimeType;
        if (MimeTypeUtils.isUnsupported(mimeType)) {
            return null;
        }
        ContainerExtractor sampleReader;
        if (MimeTypeUtils.needsAlternateExtractor(mimeType)) {
            sampleReader = new StreamExtractor(1);
        } else {
            int flags = tunneling ? 4 : 0;
            sampleReader = new ConfigurableExtractor(flags, null, null, initData, callbacks);
        }
        return new ExtractorWrapper(sampleReader, trackType, format);
    };
    private static final ReadPosition NO_PARAMS = new ReadPosition();
    private final ContainerExtractor extractor;
    private final int trackId;
    private final TrackFormat defaultTrackOutput;
    private final SparseArray<TrackOutputProxy> trackOutputs;
    private long timeUs;
    private SegmentExtractor.TrackOutputProvider listener;
    private TrackFormat[] outputs;
    private SeekInfo seekMap;
    private boolean prepared;

    private ExtractorWrapper(ContainerExtractor extractor1, int trackId1,
                             TrackFormat defaultTrackOutput1) {
        extractor = extractor1;
        trackId = trackId1;
        defaultTrackOutput = defaultTrackOutput1;
        trackOutputs = new SparseArray<>();
    }

    @Override
    public final SegmentIndex getSegmentIndex() {
        SeekInfo seekMap1 = this.seekMap;
        // Only seek information that is also a segment index is exposed; any other kind gives
        // null.
        return seekMap1 instanceof SegmentIndex ? (SegmentIndex) seekMap1 : null;
    }

    @Override
    public final TrackFormat[] getTrackFormats() {
        // Stays null until the extractor calls endTracks.
        return outputs;
    }

    @Override
    public final void prepare(SegmentExtractor.TrackOutputProvider listener1,
                              long startTimeUs, long timeUs1) {
        this.listener = listener1;
        timeUs = timeUs1;
        // The first call initializes the extractor, which may call createTrack, so listener and
        // timeUs are set before it. Later calls reuse the existing tracks, seek to the start time
        // (or to 0 when none is given) and rebind each proxy to the new provider.
        if (!prepared) {
            extractor.init(this);
            // -9223372036854775807L marks an unset time
            if (startTimeUs != -9223372036854775807L) {
                extractor.seek(0L, startTimeUs);
            }
            prepared = true;
            return;
        }
        extractor.seek(0L, startTimeUs == -9223372036854775807L ? 0L : startTimeUs);
        for (int i = 0; i < trackOutputs.size(); i++) {
            trackOutputs.valueAt(i)
                    .bind(listener1, timeUs1);
        }
    }

    @Override
    public final boolean read(MediaInput input) throws IOException {
        // A result of 0 means more input can be read and gives true. A result of 1 is rejected
        // with IllegalStateException, and any other result gives false.
        int i = extractor.read(input, NO_PARAMS);
        boolean z = true;
        if (i == 1) {
            throw new IllegalStateException();
        }
        return i != 0 ? false : z;
    }

    @Override
    public final SampleSink createTrack(int trackId1, int trackType) {
        TrackOutputProxy trackOutput = trackOutputs.get(trackId1);
        if (trackOutput == null) {
            // New track ids are accepted only before endTracks; a new id after that throws.
            if (outputs != null) {
                throw new IllegalStateException();
            }
            // The default format applies only when the requested type equals the type this wrapper
            // was built with.
            TrackFormat defaultOutput = trackType == trackId ? defaultTrackOutput : null;
            trackOutput = new TrackOutputProxy(trackId1, trackType, defaultOutput);
            trackOutput.bind(listener, timeUs);
            trackOutputs.put(trackId1, trackOutput);
        }
        return trackOutput;
    }

    @Override
    public final void endTracks() {
        TrackFormat[] outputArray = new TrackFormat[trackOutputs.size()];
        for (int i = 0; i < trackOutputs.size(); i++) {
            TrackFormat output = trackOutputs.valueAt(i).output;
            // Each track must have received a format before the track list is closed, or
            // IllegalStateException is thrown.
            if (output == null) {
                throw new IllegalStateException();
            }
            TrackFormat output1 = (TrackFormat) output;
            outputArray[i] = output;
        }
        outputs = outputArray;
    }

    @Override
    public final void setSeekInfo(SeekInfo seekMap1) {
        this.seekMap = seekMap1;
    }

    static final class TrackOutputProxy implements SampleSink {
        private final int trackId;
        private final int trackType;
        private final TrackFormat defaultOutput;
        private final DiscardingSampleSink sampleQueue;
        private SampleSink delegate;
        public TrackFormat output;
        private long timeUs;

        public TrackOutputProxy(int trackId1, int trackType1, TrackFormat defaultOutput1) {
            trackId = trackId1;
            trackType = trackType1;
            defaultOutput = defaultOutput1;
            sampleQueue = new DiscardingSampleSink();
        }

        public final void bind(SegmentExtractor.TrackOutputProvider listener,
                               long timeUs1) {
            // With no provider, output goes to the discarding sink and the stored end time is left
            // as it was.
            if (listener == null) {
                delegate = sampleQueue;
                return;
            }
            timeUs = timeUs1;
            SampleSink sink = delegate = listener.getTrackOutput(trackType);
            TrackFormat format = output;
            if (format != null) {
                sink.setFormat(format);
            }
        }

        @Override
        public final void setFormat(TrackFormat format) {
            TrackFormat defaultOutput1 = defaultOutput;
            // The incoming format is merged with the default format when one exists, and the
            // result is kept so that bind can replay it to a new sink.
            output = defaultOutput1 != null ? format.mergeWith(defaultOutput1) : format;
            NullChecks.nonNull(delegate)
                    .setFormat(output);
        }

        @Override
        public final int writeData(ByteReader reader, int length,
                                   boolean allowEnd) throws IOException {
            return NullChecks.nonNull(delegate)
                    .appendData(reader, length, allowEnd);
        }

        @Override
        public final void writeData(SampleBuffer buffer, int length) {
            NullChecks.nonNull(delegate)
                    .appendData(buffer, length);
        }

        @Override
        public final void writeSampleMetadata(long sampleTimeUs, int flags, int size, int offset,
                                              SampleSink.EncryptionData encryptionData) {
            long timeUs1 = timeUs;
            // Once a sample's time reaches a set end time, the proxy switches to the discarding
            // sink and stays there until the next bind. For example, with an end time of 5000000,
            // a sample at 5000000 and every later one are discarded.
            if (timeUs1 != -9223372036854775807L && sampleTimeUs >= timeUs1) {
                delegate = sampleQueue;
            }
            NullChecks.nonNull(delegate).writeSampleMetadata(sampleTimeUs, flags, size, offset, encryptionData);
        }
    }
}
