/*
 * Message type whose one shared default instance is created and passed with the class to zbuk.zbD
 * when the class loads. The private constructor keeps other code from building instances directly,
 * so zbb supplies new messages and builders.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class VisionTextMessage extends zbuk implements zbvy {
    public static final VisionTextMessage defaultInstance = new VisionTextMessage();
    int zbd;
    private boolean zbf;
    /**
     * Starts at 1, while zbd and zbf keep Java's zero defaults.
     */
    int zbe = 1;

    static {
        zbuk.zbD(VisionTextMessage.class, defaultInstance);
    }

    private VisionTextMessage() {
    }

    // Protobuf-lite dispatch: selects the operation by its index.
    @Override
    public final Object zbb(int method, Object arg0, Object arg1) {
        // Method 1 gives (byte) 1, 3 the zbA result, 4 a new message, 5 a new
        // VisionTextMessageBuilder and 6 defaultInstance; any other value, 2 included, gives null.
        int methodIndex = method - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new VisionTextMessageBuilder((byte) 0);
                }
                return new VisionTextMessage();
            }
            return zbA(defaultInstance, "", new Object[]{"", "", VisionTextEnumVerifier.VERIFIER, ""});
        }
        return (byte) 1;
    }
}
