/*
 * Immutable index and float weight pair, equal and hashed by both fields; the sole constructor
 * zeroes both.
 */
package app;

public final class CandidateKey {
    public final int index;
    public final float weight;

    public CandidateKey() {
        this.index = 0;
        this.weight = 0.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CandidateKey candidateKey = (CandidateKey) obj;
        // Float.compare counts NaN as equal to itself and 0.0f apart from -0.0f, matching the
        // bit-based hash below.
        return this.index == candidateKey.index && Float.compare(candidateKey.weight, this.weight) == 0;
    }

    @Override
    public final int hashCode() {
        return ((this.index + 527) * 31) + Float.floatToIntBits(this.weight);
    }
}
