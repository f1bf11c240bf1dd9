/*
 * Defines a message with a bit field, a timestamp and a value collection. The static block builds
 * one default instance and registers it with the base class, and zbb answers the runtime's
 * requests from it.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class RecordMessage extends zbuk implements zbvy {
    static final RecordMessage defaultInstance;
    private int bitField;
    private long timestamp;
    private zbut values;

    static {
        RecordMessage recordMessage = new RecordMessage();
        defaultInstance = recordMessage;
        zbuk.zbD(RecordMessage.class, recordMessage);
    }

    private RecordMessage() {
        this.values = zbuk.zby();
    }

    // Answers the message runtime's requests, selected by operation index.
    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        Object[] objArr;
        // Indexes are shifted by one: 1 returns the byte 1, 3 the result of zbA over the default
        // instance, 4 a new message, 5 a builder and 6 the default instance; 2 and others return
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objArr = new Object[]{"", "", ""};
                return zbA(defaultInstance, "", objArr);
            case 3:
                return new RecordMessage();
            case 4:
                return new RecordMessageBuilder((byte) 0);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
