/*
 * Describes the settings of a video encoder and turns them into an Android MediaFormat. Subclasses
 * supply each value through the abstract getters and are created through Builder. The builder()
 * factory returns a builder whose profile is UNSPECIFIED_VALUE and on which both unset methods
 * have already been called. createVideoFormat reads the getters and copies their results into a
 * new format.
 */
package o;

import android.media.MediaFormat;
import android.util.Size;

public abstract class BaseVideoFormatProvider implements VideoFormatProvider {

  BaseVideoFormatProvider() {
  }

  public static Builder builder() {
    final VideoFormatProviderImpl.ConcreteBuilder builder = new VideoFormatProviderImpl.ConcreteBuilder();
    // The profile starts as the sentinel, so createVideoFormat leaves KEY_PROFILE out unless a
    // caller sets a real profile.
    builder.profile = UNSPECIFIED_VALUE;
    return builder.unsetFrameRate().unsetColorFormat();
  }

  public abstract String mimeType();

  public abstract Size getSize();

  public abstract int colorFormat();

  public abstract int bitrate();

  public abstract int profile();

  public abstract int frameRate();

  public abstract int iFrameInterval();

  @Override
  public MediaFormat createVideoFormat() {
    Size size = getSize();
    MediaFormat format = MediaFormat.createVideoFormat(mimeType(), size.getWidth(),
        size.getHeight());
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat());
    format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate());
    format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate());
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval());
    // Every other key is always written. The profile is written only when it differs from the
    // sentinel, so an unspecified profile leaves the key out of the format entirely.
    if (profile() != UNSPECIFIED_VALUE) {
      format.setInteger(MediaFormat.KEY_PROFILE, profile());
    }
    return format;
  }

  public abstract static class Builder {

    Builder() {
    }

    public abstract Builder setMimeType(String mimeType);

    public abstract Builder setSize(Size size);

    public abstract Builder setBitrate(int bitrate);

    public abstract Builder unsetFrameRate();

    public abstract Builder setFrameRate(int frameRate);

    public abstract Builder unsetColorFormat();

    public abstract BaseVideoFormatProvider build();
  }
}
