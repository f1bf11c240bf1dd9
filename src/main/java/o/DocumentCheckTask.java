/*
 * Runnable holding a target and an AudioItem; when run, it checks by reference whether the item
 * native_onBookmarkMouseUpEvent returns for target.this$0 is the held one, then makes one of two
 * calls on this$0.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class DocumentCheckTask implements java.lang.Runnable {
    private AudioView.effectTypeIsVoIP target;
    private AudioItem docId;

    @Override
    public final void run() {
        AudioView.effectTypeIsVoIP target = this.target;
        AudioItem docId = this.docId;
        if (AudioView.native_onBookmarkMouseUpEvent(target.this$0) == docId) {
            AudioView.effectTypeIsVoIP(target.this$0);
            return;
        }

        target.this$0.findIgnoreUnknownProperties(docId);
    }

    public DocumentCheckTask(AudioView.effectTypeIsVoIP target, AudioItem docId) {
        this.target = target;
        this.docId = docId;
    }
}
