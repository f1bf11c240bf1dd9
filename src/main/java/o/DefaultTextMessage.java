/*
 * Subclass of the bundled text library's zbue base. Both constructors pass
 * TextMessageProto.defaultInstance up, and the byte parameter is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultTextMessage extends zbue implements zbvy {
    private DefaultTextMessage() {
        super(TextMessageProto.defaultInstance);
    }

    DefaultTextMessage(byte b) {
        super(TextMessageProto.defaultInstance);
    }
}
