/*
 * Describes a track selection over a group of tracks. Definition names the group, the candidate
 * track indices and a type. A Factory turns definitions into selections within a SelectionContext.
 * Selections can be activated and deactivated, updated with playback position and queued segments,
 * and asked to mark tracks unavailable for a time.
 */
package o;

import common.Logger;
import java.util.List;

public interface TrackSelection extends TrackSelectionBase {

    public final class Definition {
        public final TrackSet group;
        public final int[] tracks;
        public final int type;

        /**
         * Uses type 0 when none is given.
         */
        public Definition(TrackSet group, int... tracks) {
            this(group, tracks, 0);
        }

        public Definition(TrackSet group, int[] tracks, int type) {
            // An empty track list is only logged with an IllegalArgumentException and does not
            // stop construction.
            if (tracks.length == 0) {
                Logger.error("ETSDefinition", "Empty tracks are not allowed", new IllegalArgumentException());
            }
            this.group = group;
            this.tracks = tracks;
            this.type = type;
        }
    }

    public interface Factory {
        TrackSelection[] createSelections(Definition[] definitions, SelectionContext context);
    }

    FormatInfo getSelectedFormat();

    void deactivate();

    boolean markUnavailable(int index, long time);

    /**
     * By default a selection never asks to abort the segment being loaded.
     */
    default boolean shouldAbort(long position, LoadingSegment loadingSegment, List<? extends Segment> queue) {
        return false;
    }

    Object getSelectionData();

    int getSelectedIndex();

    boolean isUnavailable(int index, long time);

    int getSelectionReason();

    int evaluateQueueSize(long position, List<? extends Segment> queue);

    /**
     * Long.MIN_VALUE is the default when a selection gives no estimate.
     */
    default long getEstimate() {
        return Long.MIN_VALUE;
    }

    int getSelectedTrack();

    void activate();

    void setRate(float rate);

    void updateSelection(long position, long buffered, long available, List<? extends Segment> queue, SegmentCursor[] cursors);
}
