package app;

import android.media.CamcorderProfile;

/**
 * Looks up camcorder profiles by a quality constant and a size value, so callers can check with
 * hasProfile before asking for one.
 */
interface ProfileProvider {

  /**
   * Returns the {@link CamcorderProfile} for the given parameters.
   *
   * @param quality the quality constant.
   * @param size    the second profile parameter.
   * @return a {@link CamcorderProfile} for the given parameters.
   */
  CamcorderProfile getProfile(int quality, int size);

  /** Returns whether a combination of quality and size has a matching {@link CamcorderProfile}. */
  boolean hasProfile(int quality, int size);
}
