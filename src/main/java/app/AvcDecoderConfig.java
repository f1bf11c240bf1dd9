/*
 * Parses an AVC decoder configuration record from a ByteArrayReader into its parameter-set NAL
 * units and the picture properties of the first sequence parameter set. parse moves the reader's
 * shared position past a four-byte header, reads the length-field size, then calls readNalUnit for
 * each sequence and picture parameter set, and each call advances the position past its unit.
 * Reads past the end of the array are rethrown through
 * ParserException.native_onBookmarkMouseUpEvent.
 */
package app;

import androidx.media3.common.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcDecoderConfig {
   public final List<byte[]> nalUnits;
   public final int nalUnitLengthFieldLength;
   public final int width;
   public final int height;
   public final int chromaFormat;
   public final int bitDepthChroma;
   public final int bitDepthLuma;
   public final float pixelWidthHeightRatio;
   public final String codecs;

   public static AvcDecoderConfig parse(ByteArrayReader data) throws ParserException {
      try {
         data.setPosition(data.position + 4);
         // Only the low two bits count, plus one, so the size is 1 to 4 bytes; for example a byte
         // of 0xFF gives 3 + 1 = 4.
         int nalUnitLengthFieldLength = (data.data[data.position++] & 3) + 1;
         if (nalUnitLengthFieldLength == 3) {
            throw new IllegalStateException();
         } else {
            List nalUnits = new ArrayList();
            // Only the low five bits give the sequence parameter set count, so at most 31 are
            // read.
            int numSequenceParameterSets = data.data[data.position++] & 31;

            for(int i = 0; i < numSequenceParameterSets; ++i) {
               nalUnits.add(readNalUnit(data));
            }

            // All eight bits give the picture parameter set count, which is read only after every
            // sequence parameter set has been consumed.
            int numPictureParameterSets = data.data[data.position++] & 255;

            for(int i = 0; i < numPictureParameterSets; ++i) {
               nalUnits.add(readNalUnit(data));
            }

            // These -1 values and the null codec string remain when the record has no sequence
            // parameter set.
            int width = -1;
            int height = -1;
            int chromaFormat = -1;
            int bitDepthLuma = -1;
            int bitDepthChroma = -1;
            float pixelWidthHeightRatio = 1.0F;
            String codecs = null;
            // Only the first sequence parameter set supplies the picture properties; any further
            // ones are kept in nalUnits but not parsed.
            if (numSequenceParameterSets > 0) {
               byte[] sps = (byte[])nalUnits.get(0);
               NalUnitParser.SpsData spsData = NalUnitParser.parseSps((byte[])nalUnits.get(0), nalUnitLengthFieldLength, sps.length);
               width = spsData.width;
               height = spsData.height;
               chromaFormat = spsData.chromaFormat;
               bitDepthLuma = spsData.bitDepthLuma;
               bitDepthChroma = spsData.bitDepthChroma;
               pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
               codecs = CodecDataUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
            }

            return new AvcDecoderConfig(nalUnits, nalUnitLengthFieldLength, width, height, chromaFormat, bitDepthLuma, bitDepthChroma, pixelWidthHeightRatio, codecs);
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         throw ParserException.native_onBookmarkMouseUpEvent("Error parsing AVC config", e);
      }
   }

   private AvcDecoderConfig(List<byte[]> nalUnits, int nalUnitLengthFieldLength, int width, int height, int chromaFormat, int bitDepthLuma, int bitDepthChroma, float pixelWidthHeightRatio, String codecs) {
      this.nalUnits = nalUnits;
      this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
      this.width = width;
      this.height = height;
      this.chromaFormat = chromaFormat;
      this.bitDepthLuma = bitDepthLuma;
      this.bitDepthChroma = bitDepthChroma;
      this.pixelWidthHeightRatio = pixelWidthHeightRatio;
      this.codecs = codecs;
   }

   private static byte[] readNalUnit(ByteArrayReader data) {
      // The two-byte length prefix comes before each unit, and the unit's bytes start at the
      // position right after it.
      int length = data.readUnsignedShort();
      int startOffset = data.position;
      // Advancing by length lets the next readNalUnit call or count read start at the following
      // field.
      data.setPosition(data.position + length);
      return CodecDataUtil.buildNalUnit(data.data, startOffset, length);
   }
}
