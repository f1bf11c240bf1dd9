/*
 * Protocol-buffer message with an int bit field and two long fields; its shared default instance
 * is registered with the message runtime when the class loads.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class StatsProto extends zbuk implements zbvy {
    static final StatsProto DEFAULT_INSTANCE = new StatsProto();
    private int bitField;
    private long timeMillis;
    private long lengthBytes;

    static {
        zbuk.zbD(StatsProto.class, DEFAULT_INSTANCE);
    }

    private StatsProto() {
    }

    // Message runtime dispatch: initialization flag, message info, new instance, builder, default instance
    @Override
    public final java.lang.Object zbb(int i, java.lang.Object obj, java.lang.Object obj2) {
        // Codes are offset by one: i=1 returns the initialized flag, i=4 a new message and i=6 the
        // default, while i=2 or any unmatched code returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                java.lang.Object[] objects = {"", "", ""};
                return zbA(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new StatsProto();
            case 4:
                return new StatsProtoBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
