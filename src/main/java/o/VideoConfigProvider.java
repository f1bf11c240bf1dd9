/*
 * Builds a new VideoConfig with the given name, camera and size on every get call. The bitrate
 * comes from BitrateCalculator using fixed fallback inputs, and a warning is logged each time.
 */
package o;

import android.util.Range;
import android.util.Size;

/**
 * Provides a {@link VideoConfig} using fallback values.
 */

public class VideoConfigProvider implements ValueProvider3 {
    private static final Size DEFAULT_RESOLUTION = new Size(1280, 720);

    
    private final String name;
    
    private final CameraInfo camera;
    
    private final Size size;

    @Override
    public Object get() {
        return createConfig();
    }

    public VideoConfigProvider(String name, CameraInfo camera, Size size) {
        this.name = name;
        this.camera = camera;
        this.size = size;
    }

    public VideoConfig createConfig() {
        // The same profile feeds both the bitrate calculation and the built config.
        int mProfile = BitrateCalculator.getProfile(this.camera);
        // The camera's bitrate range is the range passed into the bitrate calculation.
        Range<Integer> bitrateRange = this.camera.getBitrateRange();
        Log.warn("VidEncCfgDefaultRslvr", "Using fallback VIDEO bitrate");
        // Passes the fixed 14000000 and 30, the profile, the requested width and height each
        // paired with the 1280x720 default, and the camera's bitrate range.
        int mBitrate = BitrateCalculator.calculateVideoBitrate(14000000, mProfile, 30, this.size.getWidth(), DEFAULT_RESOLUTION.getWidth(), this.size.getHeight(), DEFAULT_RESOLUTION.getHeight(), bitrateRange);
        return VideoConfig.builder().setName(this.name).setResolution(this.size).setBitrate(mBitrate).setProfile(mProfile).build();
    }
}
