/*
 * Generated message class with one shared default instance, registered with zbuk when the class
 * loads; zbb returns objects for generated-message operations.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class EmptyMessage extends zbuk implements zbvy {
    static final EmptyMessage DEFAULT_INSTANCE;
    private int bitField;
    private PayloadMessage extraData;

    static {
        DEFAULT_INSTANCE = new EmptyMessage();
        // Must follow creation of DEFAULT_INSTANCE, since that instance is what gets registered
        // for this class.
        zbuk.zbD(EmptyMessage.class, EmptyMessage.DEFAULT_INSTANCE);
    }

    private EmptyMessage() {
    }

    // Generated-message operations, selected by operation index.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // The index is shifted by one: i == 1 reaches case 0 and returns byte 1, while i == 2
        // reaches the default and returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbA(EmptyMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                // A fresh instance made through the private constructor, unlike case 5, which
                // returns the shared default.
                return new EmptyMessage();
            case 4:
                return new EmptyMessageBuilder((byte) 0);
            case 5:
                return EmptyMessage.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
