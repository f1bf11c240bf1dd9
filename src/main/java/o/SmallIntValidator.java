/*
 * Singleton zzeg check that accepts only the integers 0, 1 and 2.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class SmallIntValidator implements zzeg {
    static final zzeg INSTANCE = new SmallIntValidator();

    private SmallIntValidator() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int i) {
        // Any other value, negatives included, yields false.
        return i == 0 || i == 1 || i == 2;
    }
}
