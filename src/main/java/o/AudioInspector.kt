/*
 * Sealed base whose subclasses judge a WebRtcAudioUtils status and report whether they are active.
 */
package o

public sealed class AudioInspector {

    public abstract fun accepts(status: WebRtcAudioUtils): Boolean

    public abstract fun isActive(): Boolean
}
