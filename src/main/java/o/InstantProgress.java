/*
 * Immutable value pairing a progress number with a completion flag; equality and hashing use both
 * fields.
 */
package o;

public final class InstantProgress {
    public final int currentProgress;
    /**
     * Private with no accessor, so only equals, hashCode and toString read it.
     */
    private final boolean isCompleted;

    public InstantProgress(int currentProgress, boolean isCompleted) {
        this.currentProgress = currentProgress;
        this.isCompleted = isCompleted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstantProgress)) {
            return false;
        }
        InstantProgress instantProgress = (InstantProgress) o;
        return this.currentProgress == instantProgress.currentProgress && this.isCompleted == instantProgress.isCompleted;
    }

    @Override
    public final int hashCode() {
        // With currentProgress 50 and isCompleted true the hash is 50*31+1 = 1551; the two flag
        // states differ by exactly 1.
        return (this.currentProgress * 31) + (this.isCompleted ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The fields are appended to the builder the helper returns for the prefix text.
        java.lang.StringBuilder sb = com.pspdfkit.internal.v.a("InstantProgress{currentProgress=");
        sb.append(this.currentProgress);
        sb.append(", isCompleted=");
        sb.append(this.isCompleted);
        sb.append('}');
        return sb.toString();
    }
}
