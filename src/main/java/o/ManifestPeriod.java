/*
 * Holds a streaming manifest's timing, live-window values, DRM and media info, and a list of
 * period entries. getPeriodDurationUs derives a period's length from the next period's start, or
 * from the total duration for the last period. copy builds a reduced manifest that keeps only the
 * representations named by stream keys and shifts later start times back by the lengths of dropped
 * periods.
 */
package o;

import android.net.Uri;

import androidx.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public final class ManifestPeriod implements CopyableManifest {
    public final long durationUs;
    public final long liveOffsetUs;
    public final boolean isLive;
    public final long ptsOffsetUs;
    public final long startTimeUs;
    public final Uri uri;
    public final ManifestDrmInfo drmInitData;
    public final long defaultPositionUs;
    public final ManifestMediaInfo mediaInfo;
    public final ManifestTimeline timeline;
    public final java.util.List<PeriodEntry> groups;
    public final long windowStartUs;
    public final long windowDurationUs;

    public ManifestPeriod(long startTimeUs, long durationUs, long windowStartUs, boolean isLive,
                          long windowDurationUs, long defaultPositionUs, long ptsOffsetUs, long liveOffsetUs,
                          ManifestDrmInfo drmInitData, ManifestMediaInfo mediaInfo, ManifestTimeline timeline,
                          Uri uri, java.util.List<PeriodEntry> groups) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.windowStartUs = windowStartUs;
        this.isLive = isLive;
        this.windowDurationUs = windowDurationUs;
        this.defaultPositionUs = defaultPositionUs;
        this.ptsOffsetUs = ptsOffsetUs;
        this.liveOffsetUs = liveOffsetUs;
        this.drmInitData = drmInitData;
        this.mediaInfo = mediaInfo;
        this.uri = uri;
        this.timeline = timeline;
        this.groups = groups;
    }

    // -9223372036854775807L marks an unset time.
    public final long getPeriodDurationUs(int periodIndex) {
        long nextStartTimeUs;
        long currentStartTimeUs;
        // The last period ends at durationUs, so an unset total makes its length unset too; other
        // periods end where the next begins. Example: starts 0 and 5000000 give the first period
        // 5000000 us.
        if (periodIndex == this.groups.size() - 1) {
            nextStartTimeUs = this.durationUs;
            if (nextStartTimeUs == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            currentStartTimeUs = this.groups.get(periodIndex).startTimeUs;
        } else {
            nextStartTimeUs = this.groups.get(periodIndex + 1).startTimeUs;
            currentStartTimeUs = this.groups.get(periodIndex).startTimeUs;
        }
        return nextStartTimeUs - currentStartTimeUs;
    }

    @Override // o.CopyableManifest
    public final Object copy(java.util.List streamKeys) {
        java.util.List<PeriodEntry> periodsCopy = new ArrayList<>();
        // Sorting puts keys for one period, then one adaptation set, next to each other; the
        // appended -1 key matches no period, so the loops stop before the keys run out.
        LinkedList<StreamKey> sortedKeys = new LinkedList<>(streamKeys);
        Collections.sort(sortedKeys);
        sortedKeys.add(new StreamKey(-1, -1, -1));

        long timeOffsetUs = 0;
        for (int currentPeriod = 0; currentPeriod < groups.size(); currentPeriod++) {
            // A period with no keys is dropped, and its known length is added to the offset taken
            // off later start times.
            if (sortedKeys.peek().periodIndex != currentPeriod) {
                long periodDurationUs = getPeriodDurationUs(currentPeriod);
                if (periodDurationUs != -9223372036854775807L) {
                    timeOffsetUs += periodDurationUs;
                }
            } else {
                PeriodEntry period = groups.get(currentPeriod);
                java.util.List<AdaptationSetEntry> adaptationSetsCopy = period.adaptationSets;

                StreamKey periodKey = sortedKeys.poll();
                int periodIndex = periodKey.periodIndex;

                java.util.List<AdaptationSetEntry> adaptationSetsCopy2 = new ArrayList<>();
                // The outer loop builds one adaptation set per distinct group index; the inner
                // loop gathers each listed stream until the next key names another group or
                // period.
                do {
                    int adaptationSetIndex = periodKey.groupIndex;
                    AdaptationSetEntry adaptationSet = adaptationSetsCopy.get(adaptationSetIndex);

                    java.util.List<RepresentationEntry> representations = adaptationSet.representations;
                    java.util.List<RepresentationEntry> representationsCopy = new ArrayList<>();
                    do {
                        representationsCopy.add(representations.get(periodKey.streamIndex));
                        periodKey = sortedKeys.poll();
                    } while (periodKey.periodIndex == periodIndex && periodKey.groupIndex == adaptationSetIndex);

                    adaptationSetsCopy2.add(new AdaptationSetEntry(adaptationSet.id, adaptationSet.type,
                            representationsCopy, adaptationSet.accessibility, adaptationSet.essentialProperties, adaptationSet.supplementalProperties));
                } while (periodKey.periodIndex == periodIndex);

                // The key that ended the loops belongs to a later period or is the -1 key, so it
                // is pushed back for the next iteration's peek.
                sortedKeys.addFirst(periodKey);

                // Example: dropping a 5000000 us first period moves a kept period starting at
                // 5000000 to start 0.
                periodsCopy.add(new PeriodEntry(period.id, period.startTimeUs - timeOffsetUs, adaptationSetsCopy2,
                        period.metadata));
            }
        }

        // The total duration shrinks by the same offset unless it is unset.
        long newDurationUs = durationUs == -9223372036854775807L
                ? -9223372036854775807L
                : durationUs - timeOffsetUs;
        return new ManifestPeriod(startTimeUs, newDurationUs, windowStartUs, isLive, windowDurationUs,
                defaultPositionUs, ptsOffsetUs, liveOffsetUs, drmInitData, mediaInfo, timeline, uri, periodsCopy);
    }
}
