/*
 * Holds one playlist's state: its URL and name, last update time, media sequence, version, part
 * count, per-item counts and a sorted map of segment indices. Only targetDurationUs, which starts
 * at zero, mediaSequence and counts can be reassigned after construction.
 */
package o;

import java.util.TreeMap;

final class PlaylistState {
    final int partCount;
    long targetDurationUs;
    final String playlistName;
    int mediaSequence;
    final String url;
    final long lastUpdateMs;
    int[] counts;
    final TreeMap<Integer, Integer> segmentIndices;
    final int versionNo;

    PlaylistState(String url, String playlistName, long lastUpdateMs, int mediaSequence, int versionNo, int partCount,
                  int[] counts, TreeMap<Integer, Integer> segmentIndices) {
        this.url = url;
        this.playlistName = playlistName;
        this.lastUpdateMs = lastUpdateMs;
        this.targetDurationUs = 0L;
        this.mediaSequence = mediaSequence;
        this.versionNo = versionNo;
        this.partCount = partCount;
        this.counts = counts;
        this.segmentIndices = segmentIndices;
    }
}
