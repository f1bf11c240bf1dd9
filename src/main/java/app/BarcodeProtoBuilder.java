/*
 * Builder for BarcodeProtoMessage, started from that message's default instance; the byte
 * constructor only forwards to the private one.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoBuilder extends zzdw implements zzfm {
    BarcodeProtoBuilder(byte b) {
        this();
    }

    private BarcodeProtoBuilder() {
        super(BarcodeProtoMessage.DEFAULT_INSTANCE);
    }
}
