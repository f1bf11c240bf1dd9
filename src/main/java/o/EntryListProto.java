/*
 * Message type whose single default instance is built in the static initializer and registered
 * through zbuk.zbD. zbb answers numeric request codes by returning a fresh instance, a new
 * EntryListProtoBuilder, the default instance, or the result of zbA built from the default
 * instance and EntryProto.class. The field zbd starts from zby().
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class EntryListProto extends zbuk implements zbvy {
    static final EntryListProto defaultInstance;
    private zbut zbd = zby();

    private EntryListProto() {
    }

    // Protobuf-lite dynamic method dispatch.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Codes are one-based: 1 gives the byte 1, 2 gives null, 3 the zbA result, 4 a new
        // instance, 5 a builder, 6 the default instance, and any other code null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", EntryProto.class};
                return zbA(defaultInstance, "", objArr);
            case 3:
                return new EntryListProto();
            case 4:
                return new EntryListProtoBuilder((byte) 0);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    static {
        EntryListProto instance = new EntryListProto();
        defaultInstance = instance;
        // The object stored in defaultInstance is the one passed to zbD, so code 6 returns the
        // registered instance.
        zbuk.zbD(EntryListProto.class, instance);
    }
}
