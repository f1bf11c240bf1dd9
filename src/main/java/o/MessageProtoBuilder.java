/*
 * Builder for MessageProto that sets its primary and secondary int values through the access
 * methods on the message held in zza, returning itself for chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class MessageProtoBuilder extends zzdw implements zzfm {
    private MessageProtoBuilder() {
        super(MessageProto.DEFAULT_INSTANCE);
    }

    public final MessageProtoBuilder setSecondaryValue(int i) {
        // When zzb is set, zzo runs before the write and zzb is cleared, so later setters skip
        // that step.
        if (zzb) {
            zzo();
            zzb = false;
        }
        MessageProto.access$5100((MessageProto) zza, i);
        return this;
    }

    public final MessageProtoBuilder setPrimaryValue(int i) {
        if (zzb) {
            zzo();
            zzb = false;
        }
        MessageProto.access$4900((MessageProto) zza, i);
        return this;
    }

    MessageProtoBuilder(byte b) {
        super(MessageProto.DEFAULT_INSTANCE);
    }
}
