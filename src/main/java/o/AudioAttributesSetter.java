/*
 * Listener that pushes a new AudioCapabilitySet into the DefaultAudioSink in audioSink. It must
 * run on the looper held in the sink's findIgnoreUnknownProperties_3; otherwise it stores the set
 * in effectTypeIsVoIP_4 and calls ProtoBufTypeBuilder on the sink's ProtoBufTypeBuilder_3 listener
 * when one is set.
 */
package o;

import android.os.Looper;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class AudioAttributesSetter implements AudioCapabilitiesWatcher.Listener {
    public final DefaultAudioSink audioSink;

    public AudioAttributesSetter(DefaultAudioSink defaultAudioSink) {
        this.audioSink = defaultAudioSink;
    }

    @Override
    public final void onCapabilitiesChanged(AudioCapabilitySet capabilities) {
        // Only allowed on the looper the sink holds.
        if (this.audioSink.findIgnoreUnknownProperties_3 != Looper.myLooper()) {
            throw new IllegalStateException();
        }
        // A set equal to what r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2() returns ends the call early,
        // so the listener is not called.
        if (capabilities.equals(this.audioSink.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2())) {
            return;
        }
        this.audioSink.effectTypeIsVoIP_4 = capabilities;
        AudioSink.BuiltInFictitiousFunctionClassFactory listener = this.audioSink.ProtoBufTypeBuilder_3;
        if (listener != null) {
            listener.ProtoBufTypeBuilder();
        }
    }
}
