/*
 * Adds a high-quality tonemap capture option to a session config, but only when the tonemap quirk
 * is registered.
 */
package o;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.SessionConfig;

public class TonemapModeConfigurer
{
    public static void configure(final SessionConfig.native_onBookmarkMouseUpEvent sessionConfig) {
        // Without the quirk, the session config is left untouched and no builder is created.
        if (QuirkRegistry.get(TonemapQuirk.class) == null) {
            return;
        }
        final CaptureOptionsConfig.Builder builder = new CaptureOptionsConfig.Builder();
        // 2 is CameraMetadata.TONEMAP_MODE_HIGH_QUALITY
        builder.options.insert(CaptureOptionsConfig.optionFor(CaptureRequest.TONEMAP_MODE), 2);
        // Hands the session config an immutable copy of the builder's options.
        sessionConfig.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder(new CaptureOptionsConfig(ImmutableOptions.from(builder.options)));
    }
}
