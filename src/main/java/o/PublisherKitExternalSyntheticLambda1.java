/*
 * Orders two lists by comparing their largest ComparableTrack with compareWith; an empty list
 * makes Collections.max throw NoSuchElementException.
 */
package o;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PublisherKitExternalSyntheticLambda1 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((TrackInfos.ComparableTrack) Collections.max((List) first)).compareWith((TrackInfos.ComparableTrack) Collections.max((List) second));
    }
}
