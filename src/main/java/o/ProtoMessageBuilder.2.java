/*
 * Builder for ProtoMessage; both constructors start from the same ProtoMessage.DEFAULT_INSTANCE,
 * and the byte one only adds package access.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ProtoMessageBuilder extends zzdw implements zzfm {
    private ProtoMessageBuilder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    ProtoMessageBuilder(byte b) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
