/*
 * Builder for TextMessage that starts from TextMessage.defaultInstance through zbue. The byte
 * constructor only delegates to the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextMessageBuilder extends zbue implements zbvy {
    private TextMessageBuilder() {
        super(TextMessage.defaultInstance);
    }

    TextMessageBuilder( byte i ) {
        this();
    }

}
