/*
 * Binds VisionTextMessage's default instance to the zbue superclass; both constructors pass that
 * same instance, the byte argument being ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DynamicMethodHostImpl extends zbue implements zbvy {
    private DynamicMethodHostImpl() {
        super(VisionTextMessage.DEFAULT_INSTANCE);
    }

    DynamicMethodHostImpl(byte b) {
        super(VisionTextMessage.DEFAULT_INSTANCE);
    }
}
