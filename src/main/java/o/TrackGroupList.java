/*
 * Holds an immutable list of track groups, each paired with an int per track, a support flag per
 * track and an adaptive flag, and restores them from Bundles. The entry creator passes the nested
 * group Bundle to TrackGroup.CREATOR, fills in missing arrays, and lets the constructor check
 * their lengths. The list-level restore maps each stored entry Bundle through that creator.
 * containsType reports whether a group with at least one supported track has the requested type.
 */
package o;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TrackGroupList implements Bundleable {
    /**
     * Shared empty instance; despite its name it is a list, not a creator.
     */
    public static final TrackGroupList CREATOR = new TrackGroupList(ImmutableList.of());
    private static final String KEY_TRACK_GROUPS = BundleKeys.keyFor(0);
    public final ImmutableList<TrackGroupEntry> trackGroups;

    public static final class TrackGroupEntry implements Bundleable {
        private static final String KEY_ADAPTIVE = BundleKeys.keyFor(4);
        private static final String KEY_GROUP = BundleKeys.keyFor(0);
        private static final String KEY_SUPPORTED = BundleKeys.keyFor(3);
        private static final String KEY_TRACK_TYPES = BundleKeys.keyFor(1);
        /**
         * group.length sets the expected size of both arrays, so a stored array of another length
         * makes the constructor throw IllegalArgumentException.
         */
        public static final Bundleable.Creator<TrackGroupEntry> CREATOR = bundle -> {
            Bundleable.Creator<TrackGroup> groupCreator = TrackGroup.CREATOR;
            TrackGroup group = groupCreator.fromBundle(bundle.getBundle(KEY_GROUP));
            // Missing arrays default to all-zero / all-false of the group's length
            int[] intArray = bundle.getIntArray(KEY_TRACK_TYPES);
            int[] trackTypes = intArray == null ? new int[group.length] : intArray;
            boolean[] booleanArray = bundle.getBooleanArray(KEY_SUPPORTED);
            boolean[] supported = booleanArray == null ? new boolean[group.length] : booleanArray;
            boolean adaptive = bundle.getBoolean(KEY_ADAPTIVE, false);
            return new TrackGroupEntry(group, adaptive, trackTypes, supported);
        };
        public final int length;
        public final boolean adaptiveSupported;
        public final TrackGroup group;
        public final int[] trackTypes;
        public final boolean[] supported;

        /**
         * Both arrays must match the group's length, for example a 3-track group needs 3 ints and
         * 3 booleans, or IllegalArgumentException is thrown.
         */
        public TrackGroupEntry(TrackGroup trackGroup, boolean z, int[] iArr, boolean[] zArr) {
            this.length = trackGroup.length;
            if (this.length != iArr.length || this.length != zArr.length) {
                throw new IllegalArgumentException();
            }
            this.group = trackGroup;
            // Adaptive is forced off for single-track groups: z=true with length 1 stores false.
            this.adaptiveSupported = z && this.length > 1;
            // Clones keep later changes to the caller's arrays out of this entry.
            this.trackTypes = (int[]) iArr.clone();
            this.supported = (boolean[]) zArr.clone();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            TrackGroupEntry trackGroupEntry = (TrackGroupEntry) obj;
            return this.adaptiveSupported == trackGroupEntry.adaptiveSupported && this.group.equals(trackGroupEntry.group) && Arrays.equals(this.trackTypes, trackGroupEntry.trackTypes) && Arrays.equals(this.supported, trackGroupEntry.supported);
        }

        @Override
        public final int hashCode() {
            // Hashes the same four fields that equals compares, so equal entries hash alike.
            return (((((this.group.hashCode() * 31) + (this.adaptiveSupported ? 1 : 0)) * 31) + Arrays.hashCode(this.trackTypes)) * 31) + Arrays.hashCode(this.supported);
        }
    }

    static {
        // Restores a list from a Bundle; the creator is built but not kept
        Bundleable.Creator<TrackGroupList> creator = bundle -> {
            // A missing key yields an empty list rather than null.
            ArrayList<Bundle> bundles = bundle.getParcelableArrayList(KEY_TRACK_GROUPS);
            ImmutableList<TrackGroupEntry> list = bundles == null ? ImmutableList.of()
                    : BundleableUtil.fromBundleList(TrackGroupEntry.CREATOR, bundles);
            return new TrackGroupList(list);
        };
    }

    public TrackGroupList(List<TrackGroupEntry> list) {
        // Copied so later changes to the caller's list do not reach this object.
        this.trackGroups = ImmutableList.copyOf(list);
    }

    public final boolean containsType(int i) {
        ImmutableList<TrackGroupEntry> immutableList = this.trackGroups;
        // Example: supported {false, true} with group.type 2 makes containsType(2) true; with
        // group.type 1 the break skips to the next group, so a group counts when any track is
        // supported and its type matches.
        for (int i2 = 0; i2 < immutableList.size(); i2++) {
            TrackGroupEntry trackGroupEntry = immutableList.get(i2);
            // Only the first supported track decides whether this group counts
            for (boolean z : trackGroupEntry.supported) {
                if (!z) {
                    continue;
                }
                if (trackGroupEntry.group.type == i) {
                    return true;
                }
                break;
            }
        }
        // An empty list, or one with no supported tracks, returns false.
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.trackGroups.equals(((TrackGroupList) obj).trackGroups);
    }

    @Override
    public final int hashCode() {
        return this.trackGroups.hashCode();
    }
}
