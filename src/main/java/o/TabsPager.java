/*
 * Passes ProtoMessage.DEFAULT_INSTANCE to its superclass. The byte constructor only forwards to
 * the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TabsPager extends zbue implements zbvy {
    private TabsPager() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    TabsPager(byte b) {
        this();
    }
}
