/*
 * Reads the current volume and mute state of the stream held in the shared VolumeState. It stores
 * both back there and calls the listener only when either value differs from the last stored pair.
 */
package o;

import android.media.AudioManager;

public final class VolumeChangeRunnable implements Runnable {
    public final VolumeState volumeState;

    public VolumeChangeRunnable(VolumeState volumeState) {
        this.volumeState = volumeState;
    }

    @Override
    public final void run() {
        int streamVolume = VolumeState.getStreamVolume(this.volumeState.audioManager, this.volumeState.streamType);
        AudioManager audioManager = this.volumeState.audioManager;
        int streamType = this.volumeState.streamType;
        boolean muted;
        // isStreamMute requires API 23; on older releases, a volume of zero is treated as muted.
        if (PlatformInfo.SDK_INT >= 23) {
            muted = audioManager.isStreamMute(streamType);
        } else {
            muted = VolumeState.getStreamVolume(audioManager, streamType) == 0;
        }
        // Notify only when volume or mute state actually changed.
        if (!(this.volumeState.lastVolume == streamVolume && this.volumeState.lastMuted == muted)) {
            // Both values are stored before the listener runs, so a re-run triggered from inside
            // the callback sees no change.
            this.volumeState.lastVolume = streamVolume;
            this.volumeState.lastMuted = muted;
            this.volumeState.listener.onVolumeChanged(streamVolume, muted);
        }
    }
}
