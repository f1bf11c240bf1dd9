/*
 * Turns a camcorder profile and a requested output size into video encoder settings, reachable
 * through the ValueSupplier get() entry point. The encoder range source supplies both the frame
 * rate and the bitrate limits. The profile supplies the base bitrate, plus its own frame rate and
 * dimensions to scale against.
 */
package o;

import common.Logger;
import android.util.Range;
import android.util.Size;

public class CamcorderProfileEncoderConfigResolver implements ValueSupplier {

    private final String name;
    private final EncoderRangeSource rangeSource;
    private final Size size;
    private final CamcorderVideoProfile profile;

    public CamcorderProfileEncoderConfigResolver(String name, EncoderRangeSource rangeSource, Size size, CamcorderVideoProfile profile) {
        this.name = name;
        this.rangeSource = rangeSource;
        this.size = size;
        this.profile = profile;
    }

    /**
     * Calls resolveConfig afresh each time, so the settings are recomputed on every call and never
     * cached.
     */
    @Override
    public Object get() {
        return resolveConfig();
    }

    /**
     * Works out the frame rate first. It then scales the profile's bitrate using requested against
     * profile frame rate, width and height, and passes the source's bitrate range along.
     */
    public VideoEncoderSettings resolveConfig() {
        // The frame rate is resolved before the bitrate because the scaling step takes it as the
        // requested rate.
        int frameRate = VideoConfigUtil.resolveFrameRate(rangeSource);
        Range<Integer> rangeSource1 = this.rangeSource.getBitrateRange();
        Logger.debug("VidEncCmcrdrPrflRslvr", "Using resolved VIDEO bitrate from CamcorderProfile");
        int bitrate = VideoConfigUtil.scaleBitrate(this.profile.getBitrate(), frameRate, this.profile.getFrameRate(), this.size.getWidth(), this.profile.getWidth(), this.size.getHeight(), this.profile.getHeight(), rangeSource1);
        // The resolution stored is the requested size, not the profile's dimensions.
        return VideoEncoderSettings.builder().setName(this.name).setResolution(this.size).setBitrate(bitrate).setFrameRate(frameRate).build();
    }
}
