/*
 * Holds an immutable list of track groups, compares and hashes by that list, and rebuilds
 * instances from a Bundle through CREATOR. The constructor copies the varargs array and logs
 * duplicate groups, but still keeps them. The hash code is computed on first use and cached.
 */
package o;

import common.Logger;
import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

/**
 * An immutable array of {@link TrackGroup}s.
 */
public final class TrackGroupArray implements Bundleable {

  /**
   * An empty array.
   */
  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  /**
   * The number of groups in the array. Greater than or equal to zero.
   */
  public final int length;

  // Non-null elements.
  public final ImmutableList<TrackGroup> trackGroups;
  /**
   * Zero means not yet computed, so a list whose hash really is 0 is recomputed on every call.
   */
  private int hashCodeCache;

  public TrackGroupArray(TrackGroup... trackGroups) {
    this.trackGroups = ImmutableList.copyOf(trackGroups);
    length = trackGroups.length;
    // Log an error for every pair of identical TrackGroups.
    for (int i = 0; i < this.trackGroups.size(); i++) {
      // Every equal pair logs once, so three identical groups log three times: (0,1), (0,2) and
      // (1,2).
      for (int j = i + 1; j < this.trackGroups.size(); j++) {
        if (this.trackGroups.get(i).equals(this.trackGroups.get(j))) {
          Logger.log("TrackGroupArray", "",
                  new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
        }
      }
    }
  }

  @Override
  public int hashCode() {
    if (hashCodeCache == 0) {
      hashCodeCache = trackGroups.hashCode();
    }
    return hashCodeCache;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackGroupArray other = (TrackGroupArray) obj;
    // Comparing length first rejects arrays of different sizes before the list comparison.
    return length == other.length && trackGroups.equals(other.trackGroups);
  }

  private static final String FIELD_TRACK_GROUPS = BundleKeys.keyFor(0);

  public static final Creator<TrackGroupArray> CREATOR = bundle -> {
    ArrayList<Bundle> trackGroupBundles =
        bundle.getParcelableArrayList(FIELD_TRACK_GROUPS);
    // A bundle without the key gives a new empty array rather than the shared EMPTY instance.
    if (trackGroupBundles == null) {
      return new TrackGroupArray();
    }
    TrackGroup[] trackGroups = BundleableUtil.fromBundleList(TrackGroup.CREATOR,
        trackGroupBundles).toArray(new TrackGroup[0]);
    return new TrackGroupArray(trackGroups);
  };
}
