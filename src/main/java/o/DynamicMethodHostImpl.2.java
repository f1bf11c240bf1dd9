/*
 * Both constructors pass NativePatternHolder.defaultInstance to the superclass.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DynamicMethodHostImpl extends zbue implements zbvy {
    private DynamicMethodHostImpl() {
        super(NativePatternHolder.defaultInstance);
    }

    /**
     * The byte argument is ignored; it only gives code in this package a constructor, since the
     * no-argument one is private.
     */
    DynamicMethodHostImpl(byte b) {
        super(NativePatternHolder.defaultInstance);
    }
}
