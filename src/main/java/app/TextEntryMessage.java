/*
 * Message type for the bundled message runtime, with a flags field, a text field defaulting to
 * empty and a list field. One default instance is built and registered when the class loads. The
 * runtime then calls zbb with a method index to obtain a flag byte, message metadata, a fresh
 * instance, a builder object or that default instance.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextEntryMessage extends zbuk implements zbvy {
    private TextEntryMessage() {}
    static final TextEntryMessage DEFAULT_INSTANCE;
    private int flags;
    private String text_ = "";
    private zbut items_ = zby();
    private boolean initialized;

    static {
        DEFAULT_INSTANCE = new TextEntryMessage();
        // Registration needs the constructed instance, so it must follow the assignment above.
        zbD(TextEntryMessage.class, TextEntryMessage.DEFAULT_INSTANCE);
    }

    // Answers the message runtime's requests, selected by a one-based index.
    @Override
    public final Object zbb(int method, Object arg1, Object arg2) {
        // The index is one-based, so case 0 answers method 1 and case 5 answers method 6. Method 2
        // and any index above 6 fall through to null.
        switch (method - 1) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 2: {
                Object[] objectsToCompare = new Object[] {"", "", "", ""};
                return zbuk.zbA(
                        TextEntryMessage.DEFAULT_INSTANCE,
                        "",
                        objectsToCompare);
            }
            case 3: {
                return new TextEntryMessage();
            }
            case 4: {
                return new ByteArgs((byte) 0);
            }
            case 5: {
                return TextEntryMessage.DEFAULT_INSTANCE;
            }
        }

        return null;
    }
}
