/*
 * Builder seeded with DynamicMethod's default instance; the byte argument is unused and only
 * distinguishes the package-visible constructor from the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DynamicMethodBuilder extends zbue implements zbvy {
    private DynamicMethodBuilder() {
        super(DynamicMethod.DEFAULT_INSTANCE);
    }

    DynamicMethodBuilder(byte b) {
        super(DynamicMethod.DEFAULT_INSTANCE);
    }
}
