/*
 * Chains a fixed list of audio processors so that each active one reads the previous one's output.
 * flush rebuilds the active subset and caches one output buffer per active processor, and it must
 * run before data can flow. getOutput returns the last stage's buffer and pulls more data through
 * propagateInput when that buffer is drained. isEnded reports end only once input has ended, the
 * last processor reports BuiltInFictitiousFunctionClassFactory true and its buffer is empty.
 */
package o;

import androidx.media3.common.audio.AudioProcessor;

import com.google.common.collect.ImmutableList;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class AudioProcessingPipeline {
    /**
     * Rebuilt on each flush in configured order; index i here matches outputBuffers[i].
     */
    public final List<AudioProcessor> activeProcessors;
    public final ImmutableList<AudioProcessor> audioProcessors;
    public AudioProcessor.native_onBookmarkMouseUpEvent inputState;
    public boolean inputEnded;
    public AudioProcessor.native_onBookmarkMouseUpEvent outputState;
    public ByteBuffer[] outputBuffers;

    public final void flush() {
        // Cleared first so a processor whose effectTypeIsVoIP no longer returns true is dropped.
        activeProcessors.clear();
        inputState = outputState;
        inputEnded = false;

        for (int i = 0; i < audioProcessors.size(); i++) {
            AudioProcessor audioProcessor = audioProcessors.get(i);
            // Runs on every configured processor before its effectTypeIsVoIP check.
            audioProcessor.ProtoBufTypeBuilder();
            if (audioProcessor.effectTypeIsVoIP()) {
                activeProcessors.add(audioProcessor);
            }
        }
        // Sized after selection so both lists stay aligned; with no active processors it is empty
        // and propagateInput does nothing.
        outputBuffers = new ByteBuffer[activeProcessors.size()];
        int i;
        // Seeds each slot with the processor's current output so the drained checks in
        // propagateInput have a buffer to test.
        for (i = 0; i <= outputBuffers.length - 1; i++) {
            outputBuffers[i] = activeProcessors.get(i).getOutput();
        }
    }

    public final boolean isEnded() {
        return inputEnded
                && activeProcessors.get(outputBuffers.length - 1).BuiltInFictitiousFunctionClassFactory()
                && !outputBuffers[outputBuffers.length - 1].hasRemaining();
    }

    public final ByteBuffer getOutput() {
        if (activeProcessors.isEmpty()) {
            return AudioProcessor.EMPTY_BUFFER;
        }

        ByteBuffer byteBuffer = outputBuffers[outputBuffers.length - 1];
        if (!byteBuffer.hasRemaining()) {
            // EMPTY_BUFFER adds no new input, so only data already queued inside the chain moves
            // on.
            propagateInput(AudioProcessor.EMPTY_BUFFER);
        }
        // Read again because propagateInput may have replaced this slot.
        return outputBuffers[outputBuffers.length - 1];
    }

    // Feeds data through the chain until no processor consumes input or produces output anymore.
    public final void propagateInput(ByteBuffer byteBuffer) {
        boolean pipelineAdvanced;
        do {
            pipelineAdvanced = false;
            // Walks first to last, so output produced by stage i can be taken by stage i+1 in the
            // same pass.
            for (int i = 0; i <= outputBuffers.length - 1; i++) {
                // A stage is fed only after its previous output is fully consumed, so unread
                // output is never replaced.
                if (!outputBuffers[i].hasRemaining()) {
                    AudioProcessor audioProcessor = activeProcessors.get(i);
                    // Such a processor gets no input; instead, once its output is drained and it
                    // is not the last stage, the next processor's native_onBookmarkMouseUpEvent is
                    // called.
                    if (audioProcessor.BuiltInFictitiousFunctionClassFactory()) {
                        if (!outputBuffers[i].hasRemaining() && i < outputBuffers.length - 1) {
                            activeProcessors.get(i + 1).native_onBookmarkMouseUpEvent();
                        }
                    } else {
                        // Stage 0 reads the caller's buffer, or EMPTY_BUFFER once that is drained;
                        // later stages read the previous stage's output.
                        ByteBuffer byteBuffer2 = i > 0 ? outputBuffers[i - 1] : byteBuffer.hasRemaining() ? byteBuffer : AudioProcessor.EMPTY_BUFFER;
                        long remaining = byteBuffer2.remaining();
                        audioProcessor.queueInput(byteBuffer2);
                        outputBuffers[i] = audioProcessor.getOutput();
                        // Progress means bytes consumed or output produced: e.g. 100 remaining
                        // before queueInput and 40 after gives 60, so another pass runs; a pass
                        // with no progress ends the loop.
                        if (remaining - byteBuffer2.remaining() > (long) 0 || outputBuffers[i].hasRemaining()) {
                            pipelineAdvanced = true;
                        }
                    }
                }
            }
        } while (pipelineAdvanced);
    }


    /**
     * Until flush runs, activeProcessors is empty, so getOutput returns EMPTY_BUFFER.
     */
    public AudioProcessingPipeline(ImmutableList<AudioProcessor> immutableList) {
        this.audioProcessors = immutableList;
        this.activeProcessors = new ArrayList();
        this.outputBuffers = new ByteBuffer[0];
        this.inputState = AudioProcessor.native_onBookmarkMouseUpEvent.effectTypeIsVoIP;
        this.outputState = AudioProcessor.native_onBookmarkMouseUpEvent.effectTypeIsVoIP;
        this.inputEnded = false;
    }

    @Override
    public final int hashCode() {
        return this.audioProcessors.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioProcessingPipeline)) {
            return false;
        }
        AudioProcessingPipeline audioProcessingPipeline = (AudioProcessingPipeline) obj;
        if (this.audioProcessors.size() != audioProcessingPipeline.audioProcessors.size()) {
            return false;
        }
        for (int i = 0; i < this.audioProcessors.size(); i++) {
            // Compares by reference, position by position, so two pipelines are equal only when
            // they hold the same instances in the same order.
            if (this.audioProcessors.get(i) != audioProcessingPipeline.audioProcessors.get(i)) {
                return false;
            }
        }
        return true;
    }
}
