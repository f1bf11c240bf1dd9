/*
 * zbue subclass seeded with TextProtoMessage.DEFAULT_INSTANCE; its byte constructor forwards to
 * the private one so other package classes can create it.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultInstanceHolder extends zbue implements zbvy {
    private DefaultInstanceHolder() {
        super(TextProtoMessage.DEFAULT_INSTANCE);
    }

    DefaultInstanceHolder(byte ignored) {
        this();
    }
}
