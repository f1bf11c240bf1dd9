/*
 * Message class whose single default instance is created and registered with the base class when
 * the class loads. zbb answers operation requests by index, returning the byte 1, message info
 * built from the default instance, a new instance, a new ProtoMessageBuilder or the default
 * instance, and null for any other index.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbef;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbei;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbel;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ProtoMessage extends zbuk implements zbvy {
    static final ProtoMessage DEFAULT_INSTANCE;
    private int zbd;
    private zbef zbe;
    private zbel zbf;
    private zbei zbg;

    // Dispatches the message operations selected by index.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Indexes are shifted down by one, so i=1 returns the byte 1, i=2 falls through to null
        // and i=4 creates a new instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        // Runs once per class load; index 6 in zbb returns this same instance.
        zbuk.zbD(ProtoMessage.class, protoMessage);
    }

    /**
     * Private constructor: instances come only from the static block or from zbb index 4.
     */
    private ProtoMessage() {
    }
}
