/*
 * A generated ML Kit message type with one shared default instance, which the static initializer
 * creates and registers with the base class. Its schema field is taken from the base at
 * construction. The dispatcher returns that default instance, fresh instances, a builder or schema
 * info depending on the ordinal it is given.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextRecognitionMessage extends zbuk implements zbvy {
    static final TextRecognitionMessage defaultInstance;
    private zbut schema = zby();

    // Dispatches generated-message operations by their ordinal.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // The ordinal is shifted to zero-based. So i = 1 gives byte 1, i = 3 gives schema info, i
        // = 4 a new instance, i = 5 a SchemaBuilder and i = 6 the default instance. Any other
        // value, such as 2, gives null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return zbA(defaultInstance, "", new Object[]{"", RecognitionInfo.class});
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return defaultInstance;
            }
            return new SchemaBuilder((byte) 0);
        }
        return new TextRecognitionMessage();
    }

    static {
        // Runs once at class load, so the default instance exists before zbb can return it.
        TextRecognitionMessage textRecognitionMessage = new TextRecognitionMessage();
        defaultInstance = textRecognitionMessage;
        zbuk.zbD(TextRecognitionMessage.class, textRecognitionMessage);
    }

    /**
     * The constructor is private, so instances come only from the static initializer and from zbb
     * with i = 4.
     */
    private TextRecognitionMessage() {
    }
}
