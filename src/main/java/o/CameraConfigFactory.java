/*
 * Builds the default configuration for a camera use case from its capture type and an integer
 * mode. It fills a mutable config with a session config, a capture config and their unpackers. For
 * previews it also adds a preview size, and for every type it adds the current display rotation,
 * then freezes the result into an immutable config. The display helper fetched at construction
 * supplies both the size and the rotation, so each call reflects the display as it is then.
 */
package o;

import android.content.Context;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraConfigFactory implements UseCaseConfigFactory {
    final DisplayHelper displayHelper;

    public CameraConfigFactory(Context context) {
        this.displayHelper = DisplayHelper.getInstance(context);
    }

    @Override
    public final Config findIgnoreUnknownProperties(CaptureType captureType, int i) {
        int rotation;
        CaptureType captureType2 = captureType;
        MutableConfig mutableConfig = MutableConfig.create();
        SessionConfig.native_onBookmarkMouseUpEvent sessionBuilder = new SessionConfig.native_onBookmarkMouseUpEvent();
        switch (captureType2) {
            case VIDEO_CAPTURE:
                sessionBuilder.native_onBookmarkMouseUpEvent.setIconSize = 3;
                break;
            case IMAGE_CAPTURE:
                SessionConfig.native_onBookmarkMouseUpEvent imageSessionBuilder = sessionBuilder;
                // For image capture, mode 2 sets 5 and any other mode sets 1; types outside the
                // four listed keep the builder's initial value.
                imageSessionBuilder.native_onBookmarkMouseUpEvent.setIconSize = i == 2 ? 5 : 1;
                break;
            case PREVIEW:
            case IMAGE_ANALYSIS:
                sessionBuilder.native_onBookmarkMouseUpEvent.setIconSize = 1;
                break;
            default:
                break;
        }
        // Only previews get the extra session setup, and it runs before the session config is
        // built so its changes end up in the stored value.
        if (captureType2 == CaptureType.PREVIEW) {
            PreviewSessionConfigurer.configure(sessionBuilder);
        }
        mutableConfig.put(UseCaseConfigKeys.DEFAULT_SESSION_CONFIG, sessionBuilder.native_onBookmarkMouseUpEvent());
        mutableConfig.put(UseCaseConfigKeys.SESSION_CONFIG_UNPACKER, SessionConfigUnpacker.INSTANCE);
        CaptureSettings.Builder captureBuilder = new CaptureSettings.Builder();
        switch (captureType2) {
            case VIDEO_CAPTURE:
                captureBuilder.templateType = 3;
                break;
            case IMAGE_CAPTURE:
                // Mode 2 again picks 5, but other modes pick 2 here, not the 1 chosen in the
                // session switch above.
                captureBuilder.templateType = i != 2 ? 2 : 5;
                break;
            case PREVIEW:
            case IMAGE_ANALYSIS:
                captureBuilder.templateType = 1;
                break;
            default:
                break;
        }
        mutableConfig.put(UseCaseConfigKeys.DEFAULT_CAPTURE_CONFIG, captureBuilder.build());
        // Image capture gets its own capture-config unpacker; every other type shares the general
        // one.
        mutableConfig.put(UseCaseConfigKeys.CAPTURE_CONFIG_UNPACKER, captureType2 == CaptureType.IMAGE_CAPTURE ? ImageCaptureUnpacker.INSTANCE : CaptureUnpacker.INSTANCE);
        if (captureType2 == CaptureType.PREVIEW) {
            mutableConfig.put(OutputConfigKeys.PREVIEW_SIZE, this.displayHelper.getPreviewSize());
        }
        // Rotation is read from the display on every call, so two calls on the same factory can
        // differ if the device turned in between.
        rotation = this.displayHelper.getDisplay().getRotation();
        mutableConfig.put(OutputConfigKeys.TARGET_ROTATION, Integer.valueOf(rotation));
        return ImmutableConfig.from(mutableConfig);
    }
}
