/*
 * Describes a component that reports how well it supports track formats. The static helpers pack
 * that support into one int whose bit ranges hold separate fields, and unpack each field again by
 * masking.
 */
package o;

import androidx.media3.exoplayer.ExoPlaybackException;

public interface MediaCapabilities {

    interface Callback {
        void onEvent(MediaComponent event);
    }
    default void setCallback(Callback callback) {
    }
    default void onReset() {
    }
    int getGeneralSupport() throws ExoPlaybackException;
    String getName();
    int getSupport(TrackFormat formatHolder) throws ExoPlaybackException;
    int getType();

    static int create(int formatSupport) {
        return create(formatSupport, 0, 0);
    }

    static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
        // Fields not given default to zero, except the decoder field, which gets 128, so create(4)
        // yields 4 | 128 = 132.
        return create(formatSupport, adaptiveSupport, tunnelingSupport, 0, 128);
    }

    static int getFormatSupport(int support) {
        return support & 7;
    }

    // Packs the separate support flags into one bit field.
    static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport, int decoderSupport) {
        // A plain OR keeps fields apart only when each argument already lies inside its own mask.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport | decoderSupport;
    }

    static int getDecoderSupport(int support) {
        // For example, getDecoderSupport(132) returns 128.
        return support & 0x180;
    }

    static int getHardwareAccelerationSupport(int support) {
        return support & 0x40;
    }

    static int getAdaptiveSupport(int support) {
        return support & 0x18;
    }

    static int getTunnelingSupport(int support) {
        return support & 0x20;
    }
}
