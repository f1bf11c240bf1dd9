/*
 * Starts a zzdw builder from the default instance of BarcodeMessage.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeMessageBuilder extends zzdw implements zzfm {

    private BarcodeMessageBuilder() {
        super(BarcodeMessage.defaultInstance);
    }

    /**
     * Ignores its byte and exists so package code can reach the private constructor.
     */
    BarcodeMessageBuilder(byte b) {
        this();
    }
}
