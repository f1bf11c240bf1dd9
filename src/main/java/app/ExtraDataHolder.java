/*
 * Subclasses zbue, seeded with ExtraDataMessage.DEFAULT_INSTANCE; the byte constructor ignores its
 * argument and delegates to the private one.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ExtraDataHolder extends zbue implements zbvy {
    ExtraDataHolder(byte b) {
        this();
    }

    private ExtraDataHolder() {
        super(ExtraDataMessage.DEFAULT_INSTANCE);
    }
}
