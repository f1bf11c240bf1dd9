/*
 * Message type whose one field refers to ListEntryMessage. The runtime asks it for operations
 * through zbb, and a shared DEFAULT_INSTANCE is registered with zbuk when the class loads.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ListProtoMessage extends zbuk implements zbvy {
    static final ListProtoMessage DEFAULT_INSTANCE = new ListProtoMessage();
    private zbut zbd = zby();

    private ListProtoMessage() {
    }

    // Message operations selected by the ordinal passed in by the runtime.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // The ordinal is one-based: 1 yields byte 1, 3 the field info naming ListEntryMessage, 4 a
        // new instance, 5 a builder and 6 the shared default. Ordinal 2 and any unmatched value
        // give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", ListEntryMessage.class};
                return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ListProtoMessage();
            case 4:
                return new ListProtoMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        zbuk.zbD(ListProtoMessage.class, DEFAULT_INSTANCE);
    }
}
