/*
 * Hides an audio view and releases its held findIgnoreUnknownProperties value, passing it with the
 * view's context to qb.b.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class HideAudioViewRunnable implements Runnable {
    private AudioView audioView;

    public HideAudioViewRunnable(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void run() {
        AudioView audioView = this.audioView;
        // 8 is View.GONE, so the view also stops taking layout space.
        audioView.setVisibility(8);
        if (audioView.findIgnoreUnknownProperties != null) {
            com.pspdfkit.internal.qb.b(audioView.getContext(), audioView.findIgnoreUnknownProperties);
            // Cleared after the call so a repeated run skips the release.
            audioView.findIgnoreUnknownProperties = null;
        }
    }
}
