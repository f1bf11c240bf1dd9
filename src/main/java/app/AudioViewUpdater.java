/*
 * When run, recomputes a field of the audio view from the view's context and that field's current
 * value. It then notifies each listener of the view, so listeners see the updated value.
 */
package app;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewUpdater implements Runnable {
    private AudioView audioView;

    @Override
    public final void run() {
        AudioView audioView = this.audioView;
        audioView.findIgnoreUnknownProperties = com.pspdfkit.internal.qb.a(audioView.getContext(), audioView.findIgnoreUnknownProperties);
        for (AudioView.native_onBookmarkMouseUpEvent listener : audioView.BuiltInFictitiousFunctionClassFactory) {
            listener.onPrepareAudioInspector(audioView);
        }
    }

    public AudioViewUpdater(AudioView audioView) {
        this.audioView = audioView;
    }
}
