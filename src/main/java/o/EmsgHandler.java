/*
 * Watches a track of embedded event messages and records timing taken from DASH player events.
 * EmsgTrackOutput receives sample data into a SampleQueue; each committed sample drains every
 * ready sample, decodes it, keeps only events with scheme urn:mpeg:dash:event:2012 and value 1, 2
 * or 3, parses a time from the payload and posts it to the handler. handleMessage then runs on the
 * handler's thread and keeps, for each parsed time, the smallest sample time seen. Setting
 * released makes the handler drop further messages.
 */
package o;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.Metadata;
import androidx.media3.common.ParserException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.TreeMap;

public final class EmsgHandler implements Handler.Callback {
    final Listener listener;
    final MetadataDecoder metadataDecoder;
    final ExtractorOutput extractorOutput;
    /**
     * Keyed by the time parsed from an event's payload, valued by the earliest sample time
     * carrying that event.
     */
    final TreeMap<java.lang.Long, java.lang.Long> firstSampleTimes;
    public final Handler handler;
    MediaManifest trackOutput;
    long pendingTimeUs;
    boolean seeking;
    boolean prepared;
    /**
     * Once set, handleMessage reports every message handled without touching the map.
     */
    public boolean released;
    public final class EmsgTrackOutput implements SampleOutput {
        private final FormatHolder formatHolder;
        final SampleQueue sampleQueue;
        private final SampleBuffer sampleBuffer;
        long lastSampleTimeUs;

        @Override
        public final void appendData(Format format, int expectedRemaining) {
            SampleQueue sampleQueue = this.sampleQueue;
            sampleQueue.appendFrom(format, expectedRemaining);
        }

        @Override
        public final int readData(DataReader input, int length, boolean allowEndOfInput) throws IOException {
            return sampleQueue.readFrom(input, length, allowEndOfInput);
        }

        @Override
        public final void setTrackInfo(TrackInfo trackInfo) {
            sampleQueue.applyTrackInfo(trackInfo);
        }

        @Override
        public final void commitSample(long timeUs, int flags, int size, int offset, SampleOutput.CryptoData cryptoData) {
            sampleQueue.addSample(timeUs, flags, size, offset, cryptoData);
            // Each pass reads one ready sample into the shared sampleBuffer; a read that yields no
            // buffer leaves currentInputBuffer null and the loop moves on.
            while (sampleQueue.isReady(false)) {
                SampleBuffer currentInputBuffer = sampleBuffer;
                // Clearing first keeps bytes from the previous sample out of this read.
                currentInputBuffer.clear();
                int metadataResult = sampleQueue.read(formatHolder, currentInputBuffer, 0, false);
                currentInputBuffer = null;
                // -4 means a sample buffer was read
                if (metadataResult == -4) {
                    DecoderInputBuffer inputBuffer = sampleBuffer;
                    ByteBuffer buffer = inputBuffer.data;
                    if (buffer != null) {
                        ((Buffer) buffer).flip();
                    }
                    buffer = inputBuffer.supplementalData;
                    if (buffer != null) {
                        ((Buffer) buffer).flip();
                    }
                    currentInputBuffer = sampleBuffer;
                }
                if (currentInputBuffer == null) {
                    continue;
                }
                long sampleTimeUs = currentInputBuffer.timeUs;
                // Samples that decode to nothing are skipped.
                Metadata metadata = metadataDecoder.decode(currentInputBuffer);
                if (metadata == null) {
                    continue;
                }
                // Only the first metadata entry is examined.
                EventMessage eventMessage = (EventMessage) metadata.get(0);
                String schemeIdUri = eventMessage.schemeIdUri;
                String value = eventMessage.value;
                // For example, value "2" under that scheme passes, while value "4" or any other
                // scheme is skipped.
                boolean isPlayerEMSG = "urn:mpeg:dash:event:2012".equals(schemeIdUri) && ("1".equals(value) || "2".equals(value) || "3".equals(value));
                if (isPlayerEMSG) {
                    long startTimeUs = parsePresentationTimeUs(eventMessage);
                    // -9223372036854775807L marks an unset time
                    if (startTimeUs != -9223372036854775807L) {
                        EmsgHandler.EventTime eventTime = new EmsgHandler.EventTime(sampleTimeUs, startTimeUs);
                        // What code 1 routes the time pair to handleMessage on the handler's
                        // thread instead of updating the map here.
                        handler.sendMessage(handler.obtainMessage(1, eventTime));
                    }
                }
            }
            SampleQueue sampleQueue = this.sampleQueue;
            // After draining, data already consumed is released from the queue's allocation.
            sampleQueue.dataQueue.discardTo(sampleQueue.getDiscardPosition());
        }

        EmsgTrackOutput(ExtractorOutput allocator) {
            sampleQueue = new SampleQueue(allocator, null, null);
            formatHolder = new FormatHolder();
            sampleBuffer = new SampleBuffer();
            // Starts as the unset time marker.
            lastSampleTimeUs = -9223372036854775807L;
        }
    }
    public EmsgHandler(MediaManifest manifest, Listener listener, ExtractorOutput extractorOutput) {
        trackOutput = manifest;
        this.listener = listener;
        this.extractorOutput = extractorOutput;
        firstSampleTimes = new TreeMap<>();
        // The handler delivers its messages to this object's handleMessage.
        handler = MediaUtil.createHandler(this);
        metadataDecoder = new MetadataDecoder();
    }

    public interface Listener {
        void onTimeUpdate(long timeUs);

        void onReady();
    }



    @Override
    public final boolean handleMessage(Message message) {
        if (released) {
            return true;
        }
        boolean handled = false;
        switch (message.what) {
            case 1: {
                handled = true;
                EmsgHandler.EventTime eventTime = (EmsgHandler.EventTime)
                        message.obj;
                long manifestPublishTimeMsInEmbeddedEmsg = eventTime.timeUs;
                long eventTimeMs = eventTime.key;
                // Looks up the earliest sample time recorded so far for this payload time.
                Number currentPublicationTime = firstSampleTimes.get(eventTimeMs);
                boolean firstEmsgForEventTime = false;
                if (currentPublicationTime == null) {
                    firstEmsgForEventTime = true;
                }
                else if (((java.lang.Long) currentPublicationTime).longValue() > manifestPublishTimeMsInEmbeddedEmsg) {
                    firstEmsgForEventTime = true;
                }
                if (firstEmsgForEventTime) {
                    firstSampleTimes.put(eventTimeMs, manifestPublishTimeMsInEmbeddedEmsg);
                }
                break;
            }
            default: {
                break;
            }
        }
        // False for other codes lets the Handler fall through to its own handling.
        return handled;
    }

    static final class EventTime {

        public EventTime(long timeUs, long eventTimeMs) {
            this.timeUs = timeUs;
            key = eventTimeMs;
        }
        public final long timeUs;
        public final long key;
    }

    static long parsePresentationTimeUs(EventMessage eventMessage) {
        try {
            // the message payload is turned into text, then parsed as a time
            return MediaUtil.parseTime((String) MediaUtil.invoke(new Object[]{eventMessage.messageData}, -90423972, 90423982, (int) System.currentTimeMillis()));
        } catch (ParserException e) {
            // Parse failures return the same marker commitSample checks, so a malformed payload
            // posts nothing.
            return -9223372036854775807L;
        }
    }
}
