/*
 * Declares a protobuf-lite message holding a timestamp, a label, two list fields and a presence
 * bit field, and serves its default instance, new instances and builders through one dispatch
 * method.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class LabeledListMessage extends zbuk implements zbvy {
    static final LabeledListMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private long timestamp_;
    /**
     * The label starts as an empty string rather than null.
     */
    private String label_ = "";
    private zbut itemsList_ = zbuk.zby();
    /**
     * Both list fields start from the value returned by zby, called separately for each field and
     * each instance.
     */
    private zbut tagsList_ = zby();

    static {
        LabeledListMessage defaultInstance = new LabeledListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registers the default instance with the base class under this class, once, when the
        // class is first loaded.
        zbuk.zbD(LabeledListMessage.class, defaultInstance);
    }

    private LabeledListMessage() {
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
                // ListEntryMessage.class is included among the schema objects so the runtime can
                // build entries of that nested message type.
                return zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ListEntryMessage.class, ""});
            case 3:
                return new LabeledListMessage();
            case 4:
                return new LabeledListMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
