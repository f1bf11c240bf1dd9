/*
 * Base for media3 audio processors that keeps the lifecycle state and leaves the audio work to
 * protected hooks; concrete subclasses still supply queueInput. configure asks onConfigure for an
 * output format, and flush and reset update state before calling their hooks. A subclass writes
 * results into the reusable direct buffer from replaceOutputBuffer, which becomes the pending
 * output that getOutput hands over once.
 */
package o;

import androidx.media3.common.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AbstractAudioProcessor implements AudioProcessor {

    private AudioProcessor.AudioFormat inputAudioFormat;
    private AudioProcessor.AudioFormat outputAudioFormat;
    private ByteBuffer pendingOutput;
    private boolean inputEnded;
    private ByteBuffer outputBuffer;
    public AudioProcessor.AudioFormat lastInputAudioFormat;
    public AudioProcessor.AudioFormat lastOutputAudioFormat;

    public AbstractAudioProcessor() {
        this.outputBuffer = EMPTY_BUFFER;
        this.pendingOutput = EMPTY_BUFFER;
        this.inputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.outputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.lastInputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.lastOutputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public final AudioFormat configure(AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        this.inputAudioFormat = inputAudioFormat;
        this.outputAudioFormat = this.onConfigure(inputAudioFormat);
        // The default onConfigure returns NOT_SET, so a subclass that does not override it stays
        // inactive and configure returns NOT_SET.
        return this.isActive() ? this.outputAudioFormat : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public boolean isActive() {
        return this.outputAudioFormat != AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        this.onQueueEndOfStream();
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer outputBuffer = this.pendingOutput;
        // Output is handed over once; a second call before new output returns EMPTY_BUFFER.
        this.pendingOutput = EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public boolean isEnded() {
        // Compares by reference, so a pending buffer that has been fully read still counts as not
        // ended until getOutput takes it.
        return this.inputEnded && this.pendingOutput == EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        this.pendingOutput = EMPTY_BUFFER;
        this.inputEnded = false;
        // Formats chosen in configure reach the last-format fields only here, so a reconfiguration
        // takes effect at the next flush.
        this.lastInputAudioFormat = this.inputAudioFormat;
        this.lastOutputAudioFormat = this.outputAudioFormat;
        this.onFlush();
    }

    @Override
    public final void reset() {
        this.flush();
        // Dropping the owned buffer makes the next replaceOutputBuffer allocate afresh.
        this.outputBuffer = EMPTY_BUFFER;
        this.inputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.outputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.lastInputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.lastOutputAudioFormat = AudioProcessor.AudioFormat.NOT_SET;
        this.onReset();
    }

    protected AudioFormat onConfigure(AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        return AudioProcessor.AudioFormat.NOT_SET;
    }

    protected void onQueueEndOfStream() {
    }

    protected void onFlush() {
    }

    protected void onReset() {
    }

    // Reuses the direct buffer when it is large enough, otherwise allocates a bigger one.
    protected final ByteBuffer replaceOutputBuffer(int size) {
        // Example: with capacity 4096, size 1024 clears and reuses the buffer, while size 8192
        // allocates a new 8192-byte native-order one.
        if (this.outputBuffer.capacity() < size) {
            this.outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer)this.outputBuffer).clear();
        }

        // The returned buffer is also the pending output, so getOutput returns it once the
        // subclass has filled it.
        this.pendingOutput = this.outputBuffer;
        return this.outputBuffer;
    }

    protected final boolean hasPendingOutput() {
        // False for EMPTY_BUFFER, which has nothing remaining.
        return this.pendingOutput.hasRemaining();
    }
}
