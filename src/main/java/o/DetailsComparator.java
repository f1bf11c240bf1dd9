/*
 * Orders two Ranking.Details by feeding their fields into a ComparisonBuilder chain and returning
 * its result. The order is support, penalty (compared reversed), profile match, the upper and
 * lower limit flags, preference index, fast path, default path and, in some cases, path score.
 */
package o;

import com.google.common.collect.NaturalOrdering;

import java.util.Comparator;

public final class DetailsComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Ranking.Details details = (Ranking.Details) first;
        Ranking.Details otherDetails = (Ranking.Details) second;
        ComparisonBuilder chain = ComparisonBuilder.begin()
                .compare(details.supported, otherDetails.supported)
                .compareReversed(details.penalty, otherDetails.penalty)
                .compare(details.profileMatch, otherDetails.profileMatch)
                .compare(details.upperLimitMet, otherDetails.upperLimitMet)
                .compare(details.lowerLimitMet, otherDetails.lowerLimitMet);
        // Preference indices are compared with the ValueOrder from NaturalOrdering rather than by
        // plain integer order.
        int preferenceIndex = details.preferenceIndex;
        int otherPreferenceIndex = otherDetails.preferenceIndex;
        ValueOrder order = NaturalOrdering.INSTANCE.effectTypeIsVoIP();
        ComparisonBuilder fullChain = chain.compareBy(preferenceIndex, otherPreferenceIndex, order)
                .compare(details.fastPath, otherDetails.fastPath)
                .compare(details.defaultPath, otherDetails.defaultPath);
        // The path score only counts when the first entry takes both paths.
        return (details.fastPath && details.defaultPath
                ? fullChain.compareReversed(details.pathScore, otherDetails.pathScore)
                : fullChain).result();
    }
}
