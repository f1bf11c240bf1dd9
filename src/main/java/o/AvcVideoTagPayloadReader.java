/*
 * Reads FLV video tag bodies that carry H.264. parseHeader splits the first byte into frame type
 * and codec id and rejects any codec but 7. parsePayload then handles either the decoder
 * configuration, which publishes the track format once and sets the NAL length prefix size, or a
 * frame packet. A frame packet's length-prefixed NAL units are rewritten with 4-byte start codes
 * and emitted as one sample. Frames that arrive before the configuration are dropped, as are
 * frames before the first keyframe; frameType carries state from each parseHeader call to the next
 * parsePayload call.
 */
package o;

import androidx.media3.common.ParserException;
import androidx.media3.extractor.flv.TagPayloadReader;

final class AvcVideoTagPayloadReader extends TagPayloadReader {
    private int frameType;
    /**
     * Set once the first frame is emitted; until then only keyframes are accepted.
     */
    private boolean hasOutputFrame;
    private boolean hasSequenceHeader;
    /**
     * Byte count of each NAL length prefix, taken from the decoder configuration.
     */
    private int nalLengthSize;
    private final ByteReader nalStartCode = new ByteReader(
            NalUnitUtils.NAL_START_CODE);
    /**
     * Four-byte scratch buffer that holds a length prefix right-aligned, so it can be read back as
     * one unsigned int.
     */
    private final ByteReader nalLengthBuffer = new ByteReader(
            4);

    public AvcVideoTagPayloadReader(SampleSink output) {
        super(output);
    }

    @Override
    public final boolean parseHeader(ByteReader data) throws TagPayloadReader.UnsupportedFormatException {
        byte[] bytes = data.data;
        int position = data.position;
        data.position = position + 1;
        byte b = bytes[position];
        // Example: a first byte of 0x17 gives frame type 1 and codec id 7.
        int frameType = ((b & 255) >> 4) & 15;
        int codecId = b & 15;
        // Only codec id 7 (AVC) is supported
        if (codecId == 7) {
            this.frameType = frameType;
            // Frame type 5 returns false, so its payload is not parsed.
            return frameType != 5;
        }
        StringBuilder sb = new StringBuilder("Video format not supported: ");
        sb.append(codecId);
        throw new TagPayloadReader.UnsupportedFormatException(sb.toString());
    }

    @Override
    public final boolean parsePayload(ByteReader data, long timeUs) throws ParserException {
        byte[] bytes = data.data;
        int position = data.position;
        data.position = position + 1;
        int packetType = bytes[position] & 255;
        bytes = data.data;
        int offset = data.position;
        byte b = bytes[offset];
        byte b2 = bytes[offset + 1];
        data.position = offset + 3;
        // Signed 24-bit composition time offset
        long compositionTimeMs = ((b << 24) >> 8) | ((b2 & 255) << 8) | (bytes[offset + 2] & 255);
        // Only the first configuration packet is used; later ones fall through to return false.
        if (packetType == 0 && !this.hasSequenceHeader) {
            // The rest of the tag is copied into its own buffer for AvcDecoderConfig.parse, and
            // the source position is advanced past it.
            ByteReader config = new ByteReader(new byte[data.limit - data.position]);
            byte[] configBytes = config.data;
            int length = data.limit - data.position;
            System.arraycopy(data.data, data.position, configBytes, 0, length);
            data.position += length;
            AvcDecoderConfig avcConfig = AvcDecoderConfig.parse(config);
            this.nalLengthSize = avcConfig.nalUnitLengthFieldLength;
            TrackFormat.Builder builder = new TrackFormat.Builder();
            builder.sampleMimeType = "video/avc";
            builder.codecs = avcConfig.codecs;
            builder.width = avcConfig.width;
            builder.height = avcConfig.height;
            builder.pixelWidthHeightRatio = avcConfig.pixelWidthHeightRatio;
            builder.initializationData = avcConfig.initializationData;
            output.format(new TrackFormat(builder, (byte) 0));
            this.hasSequenceHeader = true;
            // Returns false because no sample was written.
            return false;
        } else if (packetType == 1 && this.hasSequenceHeader) {
            boolean isKeyframe = this.frameType == 1;
            if (!this.hasOutputFrame && !isKeyframe) {
                return false;
            }
            byte[] lengthBytes = this.nalLengthBuffer.data;
            // The upper bytes stay zero so a shorter prefix copied into the low end reads as its
            // own value; for example, a 2-byte prefix 01 00 lands in slots 2 and 3 and reads as
            // 256.
            lengthBytes[0] = 0;
            lengthBytes[1] = 0;
            lengthBytes[2] = 0;
            int lengthSize = this.nalLengthSize;
            int sampleSize = 0;
            // Replace each NAL length prefix with a start code
            while (data.limit - data.position > 0) {
                byte[] lengthData = this.nalLengthBuffer.data;
                int destOffset = 4 - lengthSize;
                int bytesToCopy = this.nalLengthSize;
                if (bytesToCopy > data.limit - data.position) {
                    throw ParserException.createForMalformedContainer(
                            "Truncated NAL unit length", null);
                }
                System.arraycopy(data.data, data.position, lengthData, destOffset, bytesToCopy);
                data.position += bytesToCopy;
                this.nalLengthBuffer.setPosition(0);
                int nalSize = this.nalLengthBuffer.readUnsignedInt();
                // Rejects a size that would run past the end of the tag.
                if (nalSize < 0 || nalSize > data.limit - data.position) {
                    throw ParserException.createForMalformedContainer(
                            "Invalid NAL unit size: " + nalSize, null);
                }
                this.nalStartCode.setPosition(0);
                // Each unit gets a 4-byte start code, which is why 4 is added to the sample size.
                output.sampleData(this.nalStartCode, 4);
                output.sampleData(data, nalSize);
                sampleSize += 4 + nalSize;
            }
            // The composition offset in ms is turned into µs and added to the tag time: timeUs
            // 1,000,000 with an offset of 40 gives 1,040,000; flag 1 marks a keyframe.
            output.sampleMetadata(timeUs + (compositionTimeMs * 1000), isKeyframe ? 1 : 0, sampleSize, 0, null);
            this.hasOutputFrame = true;
            return true;
        }
        // Every other pairing of packet type and configuration state is ignored.
        return false;
    }
}
