/*
 * Immutable value holding when voting opened and a countdown length. Equality, hashing and
 * toString all use both fields.
 */
package o;

public final class PollCountdownState
{
    public final int countdownMillis;
    public final long votingOpenedTimestampMillis;
    
    public PollCountdownState(final long votingOpenedTimestampMillis, final int countdownMillis) {
        this.votingOpenedTimestampMillis = votingOpenedTimestampMillis;
        this.countdownMillis = countdownMillis;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PollCountdownState(votingOpenedTimestampMillis=");
        sb.append(this.votingOpenedTimestampMillis);
        sb.append(", countdownMillis=");
        sb.append(this.countdownMillis);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public final int hashCode() {
        // With timestamp 1000 and countdown 5000, Long.hashCode gives 1000, so the result is 1000
        // * 31 + 5000 = 36000.
        final int hash = Long.hashCode(this.votingOpenedTimestampMillis);
        final int hash2 = Integer.hashCode(this.countdownMillis);
        return hash * 31 + hash2;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Equal only when both fields match; any object that is not a PollCountdownState,
        // including null, gives false.
        return this == o || (o instanceof PollCountdownState && this.votingOpenedTimestampMillis == ((PollCountdownState)o).votingOpenedTimestampMillis && this.countdownMillis == ((PollCountdownState)o).countdownMillis);
    }
}
