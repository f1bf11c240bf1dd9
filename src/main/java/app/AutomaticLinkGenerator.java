/*
 * Subclasses zbue, seeded with AutomaticLinkMessage.DEFAULT_INSTANCE; the package-private byte
 * constructor ignores its argument and delegates to the private one.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class AutomaticLinkGenerator extends zbue implements zbvy {
    AutomaticLinkGenerator(byte b) {
        this();
    }

    private AutomaticLinkGenerator() {
        super(AutomaticLinkMessage.DEFAULT_INSTANCE);
    }
}
