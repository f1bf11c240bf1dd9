/*
 * Extends zzdw for BundledBarcodeMessage, handing its DEFAULT_INSTANCE to the superclass; the byte
 * constructor only forwards to the private no-argument one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class OriginalNextMessage extends zzdw<BundledBarcodeMessage, OriginalNextMessage> implements zzfm {
    private OriginalNextMessage() {
        super(BundledBarcodeMessage.DEFAULT_INSTANCE);
    }

    OriginalNextMessage(byte b) {
        this();
    }
}
