/*
 * Builds a Config held in zza. Each setter first runs zzo and clears the zzb flag if that flag is
 * set. It then stores the zzj result of its argument into the Config and returns this for
 * chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class VideoSource extends zzdw<Config, VideoSource> implements zzfm {
    private VideoSource() {
        super(Config.DEFAULT_INSTANCE);
    }

    public final VideoSource setUnsupportedType(FieldValue fieldValue) {
        // Only the first setter after zzb is set runs zzo; later setters skip it.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        Config.setUnsupportedType((Config) this.zza, (UnsupportedTypeDeserializer) fieldValue.zzj());
        return this;
    }

    public final VideoSource setThumbnail(ThumbnailHolder thumbnailHolder) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        Config.setThumbnail((Config) this.zza, (Thumbnail) thumbnailHolder.zzj());
        return this;
    }

    VideoSource(byte b) {
        this();
    }
}
