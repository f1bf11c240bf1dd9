/*
 * Holds the fields of a decoder configuration descriptor and reports its serialized size; toString
 * prints every field.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class DecoderConfigDescriptor extends BaseDescriptor {
    private static Logger log = Logger.getLogger(DecoderConfigDescriptor.class.getName());
    public int objectTypeIndication;
    public int streamType;
    public int upStream;
    public int bufferSizeDB;
    public long maxBitRate;
    public long avgBitRate;
    public AudioSpecificInfo audioSpecificInfo;
    private DecoderSpecificInfo decoderSpecificInfo;
    private byte[] configDescriptorDeadBytes;
    private List<Object> profileLevelIndicationDescriptors = new ArrayList<Object>();

    /**
     * The size is a fixed 15 bytes, plus 4 for an audioSpecificInfo with objectType 2, giving 19.
     * With no audioSpecificInfo it stays 15, and any other object type throws.
     */
    public final int getSizeOfInstance() {
        int sizeOfDecoderSpecificInfo = 0;
        if (audioSpecificInfo != null) {
            if (audioSpecificInfo.objectType == 2) {
                sizeOfDecoderSpecificInfo = 4;
            } else {
                throw new UnsupportedOperationException("can't serialize that yet");
            }
        }
        return 0x0f + sizeOfDecoderSpecificInfo;
    }

    @Override
    public String toString() {
        // Null dead bytes print as an empty hex string. Arrays.asList wraps the whole list as a
        // single element, so a list holding a and b prints inside an extra pair of brackets.
        return "DecoderConfigDescriptor" +
                "{objectTypeIndication=" + objectTypeIndication +
                ", streamType=" + streamType +
                ", upStream=" + upStream +
                ", bufferSizeDB=" + bufferSizeDB +
                ", maxBitRate=" + maxBitRate +
                ", avgBitRate=" + avgBitRate +
                ", decoderSpecificInfo=" + decoderSpecificInfo +
                ", audioSpecificInfo=" + audioSpecificInfo +
                ", configDescriptorDeadBytes=" + HexUtil.encodeHex(configDescriptorDeadBytes == null ? new byte[0] : configDescriptorDeadBytes) +
                ", profileLevelIndicationDescriptors=" + (profileLevelIndicationDescriptors == null ? "null" : Arrays.asList(profileLevelIndicationDescriptors).toString()) +
                '}';
    }
}
