/*
 * Builder for ProtoMessage; both constructors start it from DEFAULT_INSTANCE.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ProtoBuilder extends zbue implements zbvy {
    private ProtoBuilder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is never read; it only gives a package-visible constructor alongside the
     * private one.
     */
    ProtoBuilder(byte b) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
