/*
 * Defines a message with an int, a long and a float field, the float starting at 0.5, and passes
 * the class with one shared default instance to zbuk.zbD when the class loads. zbb answers an
 * operation id with that default, a fresh message, a builder, a zbA description or a fixed byte.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ConfigProto extends zbuk implements zbvy {

    static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();

    // Fields are accessed by name through the message info.
    private int zbd;
    private long zbe;
    private float zbf = 0.5F;

    static {
        zbuk.zbD(ConfigProto.class, DEFAULT_INSTANCE);
    }

    private ConfigProto() {}

    @Override
    public final Object zbb(int id, Object obj, Object obj2) {
        // Ids are shifted down by one, so id 1 gives the byte 1, while id 2 and anything above 6
        // fall through to null.
        switch (id - 1) {
            case 0:
                return Byte.valueOf((byte) 1);

            case 2:
                Object[] arr = new Object[]{"", "", ""};
                return zbA(DEFAULT_INSTANCE, "", arr);

            case 3:
                return new ConfigProto();

            case 4:
                return new ConfigProtoBuilder((byte) 0);

            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
