/*
 * Message type holding one list of ValueEntry items, registered with zzec under a single shared
 * default instance when the class loads. newBuilder gets its builder from that instance, and zzg
 * answers integer request codes with values built around it.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BooleanValue extends zzec implements zzfm {
    static final BooleanValue DEFAULT_INSTANCE = new BooleanValue();
    zzek items = zzO();

    static {
        // Runs once at class load, so the default instance is registered before newBuilder or zzg
        // can use it.
        zzec.zzS(BooleanValue.class, DEFAULT_INSTANCE);
    }

    private BooleanValue() {
    }

    public static BooleanValueBuilder newBuilder() {
        return (BooleanValueBuilder) DEFAULT_INSTANCE.zzF();
    }

    // Makes a mutable copy of the list before adding when it is not modifiable.
    static void addItem(BooleanValue value, ValueEntry entry) {
        zzek currentItems = value.items;
        if (!currentItems.zzc()) {
            value.items = zzec.zzP(currentItems);
        }
        // The entry goes into whichever list value.items now holds, so the passed instance is
        // changed in place.
        value.items.add(entry);
    }

    @Override
    public final Object zzg(int i, Object arg0, Object arg1) {
        // The code is shifted down by one: i=1 gives byte 1, i=3 the zzR result, i=4 a fresh
        // BooleanValue, i=5 a new builder, i=6 the shared default instance, and any other code,
        // such as 2, gives null.
        int index = i - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        return index != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new BooleanValueBuilder((byte) 0);
                }
                return new BooleanValue();
            }
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", ValueEntry.class});
        }
        return (byte) 1;
    }
}
