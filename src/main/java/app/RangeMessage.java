/*
 * A generated-style message with two double fields, rangeStart and rangeEnd. The static block
 * creates and registers a single shared default instance. All per-message behaviour runs through
 * zzg, which the base class calls with an operation index.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class RangeMessage extends zzec implements zzfm {
    static final RangeMessage defaultInstance;
    private int bitField;
    public double rangeEnd;
    public double rangeStart;
    /**
     * Starts at 2; zzg later overwrites it with 1 or 0.
     */
    private byte memoizedIsInitialized = 2;

    // Generated message dispatch, selected by the operation index.
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        // The index is shifted down by one. Index 1 returns the memoised flag, 3 returns zzR
        // applied to the default instance, 4 a new instance, 5 a builder and 6 the default
        // instance. Any other index records whether obj was non-null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            this.memoizedIsInitialized = obj != null ? (byte) 1 : (byte) 0;
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new MessageBuilder((byte) 0);
                }
                return new RangeMessage();
            }
            return zzR(defaultInstance, "", new Object[]{"", "", ""});
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }

    static {
        RangeMessage rangeMessage = new RangeMessage();
        defaultInstance = rangeMessage;
        zzec.zzS(RangeMessage.class, rangeMessage);
    }

    /**
     * Private, so instances come only from the static block or from zzg.
     */
    private RangeMessage() {
    }

    public static RangeMessage getDefaultInstance() {
        return defaultInstance;
    }
}
