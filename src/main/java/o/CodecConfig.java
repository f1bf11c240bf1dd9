/*
 * Parses a codec configuration record into profile, level and codec string, and returns null for
 * any profile other than 4, 5, 7, 8 or 9.
 */
package o;

public final class CodecConfig {

    public final int profileIdc;
    public final int levelIdc;
    public final String codecString;

    public static CodecConfig parse(ByteReader data) {
        // Skips two bytes, then reads one byte whose top seven bits are the profile and whose low
        // bit becomes the level's high bit.
        data.setPosition(data.position + 2);
        int profileIndication = data.data[data.position++]
                & 0xff;
        byte constraintBytes = data.data[data.position++];
        int profile = profileIndication >> 1;
        // For example, bytes 0x09 and 0x40 give profile 4 and level (1<<5)|(0x40>>3) = 32+8 = 40.
        int level =
                ((profileIndication & 0x1) << 5)
                        | ((constraintBytes & 0xff) >> 3);
        String codecString;
        if (profile == 4 || profile == 5 || profile == 7) {
            codecString = "";
        } else if (profile == 8) {
            codecString = "";
        } else if (profile == 9) {
            codecString = "";
        } else {
            return null;
        }
        // With profile 4 and level 8 this appends ".04.08", and with level 40 it appends ".04.40".
        codecString += ".0" + profile;
        codecString += level >= 10 ? "." : ".0"; // leading zero for 1 digit levels
        codecString += level;
        return new CodecConfig(profile, level, codecString);
    }

    private CodecConfig(int profile, int level, String codecString) {
        profileIdc = profile;
        levelIdc = level;
        this.codecString = codecString;
    }
}
