/*
 * Singleton zzeg that accepts only the integers 0 through 3.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class RangeVerifier implements zzeg {
    static final zzeg INSTANCE = new RangeVerifier();

    private RangeVerifier() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int i) {
        // True only for 0, 1, 2 or 3; e.g. 4 or -1 give false.
        return i == 0 || i == 1 || i == 2 || i == 3;
    }
}
