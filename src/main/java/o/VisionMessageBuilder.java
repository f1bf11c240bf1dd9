/*
 * Builder for VisionMessage, started from its default instance; the byte constructor ignores its
 * argument.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class VisionMessageBuilder extends zbue implements zbvy {
    private VisionMessageBuilder() {
        super(VisionMessage.DEFAULT_INSTANCE);
    }

    VisionMessageBuilder(byte b) {
        super(VisionMessage.DEFAULT_INSTANCE);
    }
}
