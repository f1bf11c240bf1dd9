/*
 * Orders two lists of ranked tracks through a comparison chain of three steps. The first step
 * compares their maxima under PublisherKitExternalSyntheticLambda7, the second compares list
 * sizes, and the third compares their maxima under the other comparator.
 */
package o;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PublisherKitExternalSyntheticLambda2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be non-empty lists, since Collections.max throws on an empty one.
        List list = (List) first;
        List list2 = (List) second;
        return CompareChain.start().compare((TrackInfos.RankedTrack) Collections.max(list, new PublisherKitExternalSyntheticLambda7()), (TrackInfos.RankedTrack) Collections.max(list2, new PublisherKitExternalSyntheticLambda7()), new PublisherKitExternalSyntheticLambda7()).compare(list.size(), list2.size()).compare((TrackInfos.RankedTrack) Collections.max(list, new NewMeetingNavPresenterloadParticipants1invokeSuspendinlinedloaddefault5()), (TrackInfos.RankedTrack) Collections.max(list2, new NewMeetingNavPresenterloadParticipants1invokeSuspendinlinedloaddefault5()), new NewMeetingNavPresenterloadParticipants1invokeSuspendinlinedloaddefault5()).result();
    }
}
