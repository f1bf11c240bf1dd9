/*
 * Defines a message type with version, enabled and label fields. A single shared default instance
 * is created and registered with the base class when the class loads. The base class asks for
 * instances, builders and metadata through zbb, which dispatches on an integer method code.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class MessageOptions extends zbuk implements zbvy {
    static final MessageOptions DEFAULT_INSTANCE;
    private int version;
    private boolean enabled;
    private String label = "";

    static {
        MessageOptions messageOptions = new MessageOptions();
        DEFAULT_INSTANCE = messageOptions;
        zbuk.zbD(MessageOptions.class, messageOptions);
    }

    private MessageOptions() {
    }

    @Override
    public final Object zbb(int method, Object arg, Object extra) {
        // The code is shifted by one, so method 1 maps to case 0. Codes with no case return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return zbA(DEFAULT_INSTANCE, "", objects);
            case 3:
                // Case 3 creates a fresh empty instance, case 4 a builder, and case 5 returns the
                // shared default.
                return new MessageOptions();
            case 4:
                return new MessageOptionsBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
