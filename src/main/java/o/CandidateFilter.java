/*
 * Filters candidate lists; the default key is a single shared constant built once from a new
 * Object.
 */
package o;

import java.util.List;

public interface CandidateFilter {
    IdentityKey EMPTY_VALUE = IdentityKey.create(new Object());

    List<FilterCandidate> filter(List<FilterCandidate> list);

    default IdentityKey getDefault() {
        return EMPTY_VALUE;
    }
}
