/*
 * Protobuf-lite message with name and label text, four ratio bounds and a fit mode. Its registered
 * default instance is what builders and the dispatch method start from. Setting the name or label
 * bytes through the static setters also records a bit in bitField0.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ThumbnailSettings extends zzec implements zzfm {
    int bitField0;
    private String name = "";
    zzdb nameBytes = zzdb.zzb;
    private String label = "";
    zzdb labelBytes = zzdb.zzb;
    private float minWidthRatio = 0.25f;
    private float minHeightRatio = 0.25f;
    private float maxWidthRatio = 0.5f;
    private float maxHeightRatio = 0.85f;
    private int fitMode = 1;
    static final ThumbnailSettings DEFAULT_INSTANCE = new ThumbnailSettings();

    static {
        zzS(ThumbnailSettings.class, DEFAULT_INSTANCE);
    }

    private ThumbnailSettings() {
    }

    static void setLabelBytes(ThumbnailSettings settings, zzdb labelBytes) {
        // Bit 8 marks the label bytes as set and bit 2 the name bytes, so setting both leaves
        // bitField0 equal to 10.
        settings.bitField0 |= 8;
        settings.labelBytes = labelBytes;
    }

    static void setNameBytes(ThumbnailSettings settings, zzdb nameBytes) {
        settings.bitField0 |= 2;
        settings.nameBytes = nameBytes;
    }

    public static ThumbnailSettingsBuilder newBuilder() {
        // Builders come from the default instance because the constructor is private.
        return (ThumbnailSettingsBuilder) DEFAULT_INSTANCE.zzF();
    }

    // Protobuf-lite method dispatch keyed by method id
    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Ids are shifted down by one: id 1 returns the byte 1, 4 a new empty message, 5 a new
        // builder, 6 the default instance, and id 2 and unknown ids return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new ThumbnailSettings();
            case 4:
                return new ThumbnailSettingsBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
