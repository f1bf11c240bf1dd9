/*
 * Single shared instance of zbuo whose zba check accepts only whole numbers in a small fixed
 * range.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class ValueRangeChecker implements zbuo {
    static final zbuo INSTANCE = new ValueRangeChecker();

    private ValueRangeChecker() {
    }

    @Override
    public final boolean zba(int i) {
        // Returns true only for 0 through 4; negatives and 5 upward give false.
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }
}
