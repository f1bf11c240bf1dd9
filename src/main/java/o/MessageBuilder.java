/*
 * A builder bound to ProtoMessage's default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class MessageBuilder extends zbue implements zbvy {
    private MessageBuilder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    /**
     * The package-visible constructor hands off to the private one.
     */
    MessageBuilder(byte b) {
        this();
    }
}
