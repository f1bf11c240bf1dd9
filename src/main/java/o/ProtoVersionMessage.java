/*
 * Message type with two int fields and a nested message, whose field info includes
 * ProtoEnumVerifier. zbb answers runtime requests by ordinal, and the static block creates
 * DEFAULT_INSTANCE and registers it with zbuk.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ProtoVersionMessage extends zbuk implements zbvy {
    static final ProtoVersionMessage DEFAULT_INSTANCE;
    private int zbd;
    private int zbe;
    private NestedMessage zbf;

    private ProtoVersionMessage() {
    }

    // Message operations selected by the ordinal passed in by the runtime.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Ordinals are one-based: 1 yields byte 1, 3 the field info, 4 a new instance, 5 a builder
        // and 6 the shared default. Ordinal 2 and any other value give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ProtoEnumVerifier.INSTANCE, ""};
                return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoVersionMessage();
            case 4:
                return new ProtoVersionMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ProtoVersionMessage protoVersionMessage = new ProtoVersionMessage();
        DEFAULT_INSTANCE = protoVersionMessage;
        zbuk.zbD(ProtoVersionMessage.class, protoVersionMessage);
    }
}
