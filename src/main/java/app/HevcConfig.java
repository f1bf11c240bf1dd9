/*
 * Parses an HEVC decoder configuration record from a ByteParser into codec-specific data and
 * stream properties. parse walks the NAL unit arrays twice. The first pass only sums sizes so one
 * buffer can be allocated, and then the parser is rewound. The second pass copies each unit behind
 * a start code and decodes the first unit of any type-33 array through NalUnits.parseSps and
 * CodecStrings. Out-of-range reads surface as ParserException.
 */
package app;

import androidx.media3.common.ParserException;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final String codecs;
    public final int cropLeft;
    public final int cropRight;
    public final int cropTop;
    public final List<byte[]> parameterSets;
    public final float pixelWidthHeightRatio;
    public final int width;

    public final int height;
    public final int nalUnitLengthFieldLength;

    private HevcConfig(List<byte[]> list, int i, int i2, int i3, int i4, int i5, int i6, float f, String str) {
        this.parameterSets = list;
        this.nalUnitLengthFieldLength = i;
        this.width = i2;
        this.height = i3;
        this.cropLeft = i4;
        this.cropRight = i5;
        this.cropTop = i6;
        this.pixelWidthHeightRatio = f;
        this.codecs = str;
    }

    public static HevcConfig parse(ByteParser icyDataParser) throws ParserException {
        try {
            // Skips 21 header bytes to reach the byte whose low two bits give the NAL length field
            // size.
            icyDataParser.setPosition(icyDataParser.position + 21);
            byte lengthSizeByte = icyDataParser.data[icyDataParser.position++];
            int numberOfArrays = icyDataParser.data[icyDataParser.position++] & 255;
            // Lets the second pass rewind to the first array.
            int arraysStart = icyDataParser.position;
            // First pass: total size of all NAL units, each prefixed with a start code.
            int csdLength = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                icyDataParser.setPosition(icyDataParser.position + 1);
                int numberOfNalUnits = icyDataParser.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = icyDataParser.readUnsignedShort();
                    // Each unit reserves 4 bytes for its start code; for example, units of 10 and
                    // 20 bytes give csdLength 14 + 24 = 38.
                    csdLength = csdLength + 4 + nalUnitLength;
                    icyDataParser.setPosition(icyDataParser.position + nalUnitLength);
                }
            }
            icyDataParser.setPosition(arraysStart);
            byte[] bArr = new byte[csdLength];
            // These defaults survive when no array has type 33.
            int width = -1;
            int height = -1;
            int cropLeft = -1;
            int cropRight = -1;
            int cropTop = -1;
            float pixelWidthHeightRatio = 1.0f;
            String codecs = null;
            int bufferPosition = 0;
            // Second pass: copy the NAL units and read the first one of type 33.
            for (int i = 0; i < numberOfArrays; i++) {
                // The array's first byte holds the NAL unit type in its low six bits; the first
                // pass skipped this byte unread.
                int nalUnitType = icyDataParser.data[icyDataParser.position++] & 63;
                int numberOfNalUnits = icyDataParser.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = icyDataParser.readUnsignedShort();
                    System.arraycopy(NalUnits.NAL_START_CODE, 0, bArr, bufferPosition, NalUnits.NAL_START_CODE.length);
                    int length = bufferPosition + NalUnits.NAL_START_CODE.length;
                    System.arraycopy(icyDataParser.data, icyDataParser.position, bArr, length, nalUnitLength);
                    // Only the first unit of a type-33 array is decoded; if several such arrays
                    // exist, the last one's values win.
                    if (nalUnitType == 33 && j == 0) {
                        // The offsets point past the start code, so parseSps sees only the unit's
                        // own bytes inside the shared buffer.
                        NalUnits.SpsData spsData = NalUnits.parseSps(bArr, length, length + nalUnitLength);
                        width = spsData.width;
                        height = spsData.height;
                        cropLeft = spsData.cropLeft;
                        cropRight = spsData.cropRight;
                        cropTop = spsData.cropTop;
                        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                        codecs = CodecStrings.buildHevcCodecString(spsData.profileSpace, spsData.tierFlag, spsData.profileIdc, spsData.profileCompatibilityFlags, spsData.constraintBytes, spsData.levelIdc);
                    }
                    bufferPosition = length + nalUnitLength;
                    icyDataParser.setPosition(icyDataParser.position + nalUnitLength);
                }
            }
            // All units go out as one concatenated buffer, or as an empty list when there are
            // none. The length field size is (byte & 3) + 1, so 0xFF gives 4 and 0x00 gives 1.
            return new HevcConfig(csdLength == 0 ? Collections.emptyList() : Collections.singletonList(bArr), (lengthSizeByte & 3) + 1, width, height, cropLeft, cropRight, cropTop, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.native_onBookmarkMouseUpEvent("Error parsing HEVC config", e);
        }
    }
}
