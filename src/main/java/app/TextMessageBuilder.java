/*
 * Builder for TextMessage, created from its default instance. Both constructors do the same, and
 * it adds no members of its own.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextMessageBuilder extends zbue implements zbvy {
    private TextMessageBuilder() {
        super(TextMessage.DEFAULT_INSTANCE);
    }

    // Package-private variant of the private constructor.
    TextMessageBuilder(byte b) {
        super(TextMessage.DEFAULT_INSTANCE);
    }
}
