/*
 * Builder for InAppNotification that starts from the default instance and sets indexed entries,
 * returning itself for chaining.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class InAppNotificationBuilder extends zzdw implements zzfm {
    private InAppNotificationBuilder() {
        super(InAppNotification.DEFAULT_INSTANCE);
    }

    public final InAppNotificationBuilder setEntry(int i, InAppNotificationEntry entry) {
        // When zzb is set, zzo() runs before the write and the flag is cleared, so later writes
        // skip it.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        InAppNotification.setEntryAt((InAppNotification) this.zza, i, entry);
        return this;
    }

    // Package-private variant of the private constructor.
    InAppNotificationBuilder(byte b) {
        super(InAppNotification.DEFAULT_INSTANCE);
    }
}
