/*
 * Checks that an int is 0 or 1 and returns false for any other value; callers share the single
 * INSTANCE.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class BinaryValueVerifier implements zbuo {
    static final zbuo INSTANCE = new BinaryValueVerifier();

    private BinaryValueVerifier() {
    }

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 1;
    }
}
