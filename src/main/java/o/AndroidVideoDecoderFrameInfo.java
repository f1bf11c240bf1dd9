/*
 * Builder-style subclass of zbue, always bound to AtomicBoolean.DEFAULT_INSTANCE.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class AndroidVideoDecoderFrameInfo extends zbue implements zbvy {
    private AndroidVideoDecoderFrameInfo() {
        super(AtomicBoolean.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is unused; it only gives this class a package-visible constructor
     * alongside the private one.
     */
    AndroidVideoDecoderFrameInfo(byte b) {
        super(AtomicBoolean.DEFAULT_INSTANCE);
    }
}
