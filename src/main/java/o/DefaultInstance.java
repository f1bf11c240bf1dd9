/*
 * Subclass of zbue that implements zbvy. Both constructors pass
 * TextRecognitionMessage.DEFAULT_INSTANCE to the superclass. The package-private constructor lets
 * code in this package create instances even though the no-argument one is private.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DefaultInstance extends zbue implements zbvy {
    private DefaultInstance() {
        super(TextRecognitionMessage.DEFAULT_INSTANCE);
    }

    // The argument only distinguishes this constructor and is ignored.
    DefaultInstance(byte unused) {
        super(TextRecognitionMessage.DEFAULT_INSTANCE);
    }
}
