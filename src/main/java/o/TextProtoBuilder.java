/*
 * Passes TextProtoMessage.DEFAULT_INSTANCE to the zbue superclass constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextProtoBuilder extends zbue implements zbvy {
    private TextProtoBuilder() {
        super(TextProtoMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    TextProtoBuilder(byte b) {
        this();
    }
}
