/*
 * Subclass of zbue implementing zbvy whose constructors both hand
 * ActualVersionProto.DEFAULT_INSTANCE to the superclass.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ActualVersion extends zbue implements zbvy {
    private ActualVersion() {
        super(ActualVersionProto.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored and only separates this package-visible constructor from the
     * private one.
     */
    ActualVersion(byte unused) {
        super(ActualVersionProto.DEFAULT_INSTANCE);
    }
}
