/*
 * Builds extension messages starting from the shared default instance; the byte constructor does
 * the same as the private one but is reachable from the package.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ExtensionMessageBuilder extends zbue implements zbvy {
    private ExtensionMessageBuilder() {
        super(ExtensionMessage.defaultInstance);
    }

    ExtensionMessageBuilder(byte b) {
        super(ExtensionMessage.defaultInstance);
    }
}
