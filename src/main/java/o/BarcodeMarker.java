/*
 * Declares an empty class that implements the ML Kit barcode interface zzef.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzef;

final class BarcodeMarker implements zzef {}
