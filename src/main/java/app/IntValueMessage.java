/*
 * Declares a protobuf-lite message with a single int field, plus a presence bit field, and serves
 * its default instance, new instances and builders through one dispatch method.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class IntValueMessage extends zbuk implements zbvy {
    static final IntValueMessage DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Starts at zero until it is set through the builder.
     */
    private int text_ = 0;

    static {
        IntValueMessage defaultInstance = new IntValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registers the default instance with the base class under this class, once, when the
        // class is first loaded.
        zbuk.zbD(IntValueMessage.class, defaultInstance);
    }

    private IntValueMessage() {
    }

    // Protobuf-lite dispatch: the first argument selects the requested operation.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Subtracting one maps the operation codes onto zero-based cases; code 2 and any code
        // above 6 fall to default and return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new IntValueMessage();
            case 4:
                return new IntValueMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
