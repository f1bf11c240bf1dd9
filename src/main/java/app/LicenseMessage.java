/*
 * Message type with a name, a bit field and a list of items, registered with its shared default
 * instance when the class loads. zzg answers numbered requests with the matching object.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LicenseMessage extends zzec implements zzfm {
    static final LicenseMessage DEFAULT_INSTANCE = new LicenseMessage();
    private int bitField;
    private String name = "";
    private zzek items = zzO();

    private LicenseMessage() {
    }

    static {
        zzec.zzS(LicenseMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The code is shifted down by one: 1 gives byte 1, 3 a value built from the default
        // instance, 4 a new instance, 5 a builder and 6 the default; others give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", DemoLicenseInfo.class});
            case 3:
                return new LicenseMessage();
            case 4:
                return new MessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
