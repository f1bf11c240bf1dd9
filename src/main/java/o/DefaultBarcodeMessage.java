/*
 * Subclass of the bundled barcode library's zzdw base. Both constructors pass
 * DownloadException.defaultInstance up, and the byte parameter is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class DefaultBarcodeMessage extends zzdw implements zzfm {
    private DefaultBarcodeMessage() {
        super(DownloadException.defaultInstance);
    }

    DefaultBarcodeMessage(byte b) {
        super(DownloadException.defaultInstance);
    }
}
