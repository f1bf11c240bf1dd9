/*
 * Message type for the bundled text-recognition protobuf runtime. It has one shared default
 * instance, which is handed to the runtime when the class loads. The runtime reaches the message
 * through zbb by operation index and gets back values such as a new message, a builder or the
 * default instance.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbiy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextProtoMessage extends zbuk implements zbvy {
    /**
     * Built before the static block runs, so it already exists when it is passed to zbD.
     */
    static final TextProtoMessage DEFAULT_INSTANCE = new TextProtoMessage();
    private int zbd;
    private int zbf;
    private zbut zbe = zbuk.zby();
    private zbut zbg = zbuk.zby();

    private TextProtoMessage() {
    }

    // Dispatches the message runtime's operations by index.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // The switch is on i - 1, so case 0 handles i == 1 and case 5 handles i == 6. Any index
        // not listed returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", zbiy.class, "", ""};
                return zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new TextProtoMessage();
            case 4:
                // A fresh builder for this message type.
                return new TextProtoMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        zbuk.zbD(TextProtoMessage.class, DEFAULT_INSTANCE);
    }
}
