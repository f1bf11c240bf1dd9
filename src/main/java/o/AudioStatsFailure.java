/*
 * An immutable value pairing an audio state code with the error behind a failure, with equality
 * and hashing based on both values.
 */
package o;

final class AudioStatsFailure extends RecordingAudioStats {
    private final int audioState;
    private final Throwable errorCause;

    AudioStatsFailure(int audioState, Throwable errorCause) {
        this.audioState = audioState;
        this.errorCause = errorCause;
    }

    @Override
    public int getAudioState() {
        return audioState;
    }

    @Override
    public Throwable getErrorCause() {
        return errorCause;
    }

    public String toString() {
        return "AudioStats{"
                + "audioState=" + audioState
                + ", errorCause=" + errorCause
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any recording audio stats counts as a match, not only this class, when its state is
        // equal and its cause is equal or both causes are null.
        if (o instanceof RecordingAudioStats) {
            RecordingAudioStats that = (RecordingAudioStats) o;
            return this.audioState == that.getAudioState()
                    && (this.errorCause == null ? that.getErrorCause() == null : this.errorCause.equals(that.getErrorCause()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the state and the cause's hash with the multiplier 1000003, and a null cause adds
        // 0, which keeps hashing consistent with the null handling in equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.audioState;
        h$ *= 1000003;
        h$ ^= (errorCause == null) ? 0 : errorCause.hashCode();
        return h$;
    }

}
