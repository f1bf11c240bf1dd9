/*
 * A message type with one shared default instance, which is registered with zbuk.zbD when the
 * class loads. zbb answers integer-keyed requests: it creates new instances and builders, returns
 * the default instance, returns a constant byte, or builds a result from the default instance
 * through zbA.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbmm;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class VisionTextMessage extends zbuk implements zbvy {
            /**
             * Shared by the static registration and by case 5 of zbb.
             */
            static final VisionTextMessage DEFAULT_INSTANCE = new VisionTextMessage();
            private int zbd;
            private String zbe = "";
            private zbbe zbi;
            private zbut zbf = zbuk.zby();
            private zbut zbg = zbuk.zby();
            private zbut zbh = zbuk.zby();
            private zbmm zbj;

    static {
        zbuk.zbD(VisionTextMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Private, so new instances come only from case 3 of zbb.
     */
    private VisionTextMessage() {
    }


    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // Subtracting 1 shifts the request numbers. For example, method 4 reaches case 3 (new
        // message), method 5 gives a builder, method 6 the default instance, method 1 the byte 1,
        // and method 3 the zbA result; anything else returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new VisionTextMessage();
            case 4:
                return new VisionTextMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                Object[] fieldNames = {"", "", "", "", "", "", ""};
                return zbA(DEFAULT_INSTANCE, "", fieldNames);
            default:
                return null;
        }
    }
}
