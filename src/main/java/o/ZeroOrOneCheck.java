/*
 * Singleton predicate that accepts only 0 and 1; every other integer, including negatives, yields
 * false.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class ZeroOrOneCheck implements zbuo {
    static final zbuo INSTANCE = new ZeroOrOneCheck();

    private ZeroOrOneCheck() {}

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 1;
    }
}
