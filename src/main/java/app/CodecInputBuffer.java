/*
 * Wraps one MediaCodec input slot so a caller can fill it, set a timestamp and end-of-stream, then
 * queue or cancel it once. The constructor fetches the slot's ByteBuffer and builds a future whose
 * completer it captures. Submit and cancel complete that future, either normally or with the
 * codec's IllegalStateException. The submitted flag is shared by every mutator, so after the first
 * submit or cancel, the getter and setters throw.
 */
package app;

import android.media.MediaCodec;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CodecInputBuffer implements InputBuffer {

    private final MediaCodec codec;

    private final int index;

    private final ByteBuffer inputBuffer;

    // Set once the buffer has been queued or cancelled.
    private final AtomicBoolean submitted = new AtomicBoolean(false);

    private final CallbackToFutureAdapter.Completer<Void> completer;

    private final ResultFuture<Void> future;

    private long presentationTimeUs = 0;

    private boolean endOfStream = false;


    public CodecInputBuffer(MediaCodec mediaCodec, int inputId) throws MediaCodec.CodecException {
        codec = mediaCodec;
        if (inputId < 0){
            throw new IllegalArgumentException();
        }
        index = inputId;
        inputBuffer = codec.getInputBuffer(index);
        // CallbackToFutureAdapter runs the resolver immediately, so this reference is already
        // filled when the completer field reads it below.
        final AtomicReference<CallbackToFutureAdapter.Completer<Void>> completerRef = new AtomicReference<>();
        future = CallbackToFutureAdapter
                .getFuture(newCompleter -> {
                    completerRef.set(newCompleter);
                    return "Terminate InputBuffer";
                });
        completer = completerRef.get();
    }


    @Override
    public ByteBuffer getByteBuffer() {
        checkNotSubmitted();
        return inputBuffer;
    }

    @Override
    public void setPresentationTimeUs(long v) {
        checkNotSubmitted();
        if (v < 0) {
            throw new IllegalArgumentException();
        }
        presentationTimeUs = v;
    }

    @Override
    public void setEndOfStream(boolean eos) {
        checkNotSubmitted();
        endOfStream = eos;
    }

    @Override
    public boolean submit() {
        // getAndSet lets only the first of submit or cancel proceed; any later call returns false
        // without touching the codec.
        if (submitted.getAndSet(true)) {
            return false;
        }
        try {
            final int flags = endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM :0;
            // Position and limit are read at submit time, so the buffer state the caller leaves
            // behind decides what is queued.
            codec.queueInputBuffer(index, inputBuffer.position(), inputBuffer.limit(), presentationTimeUs, flags);
            completer.set((Void) null);
        } catch (IllegalStateException e) {
            completer.setException(e);
            return false;
        }
        return true;
    }

    @Override
    public boolean cancel() {
        if (submitted.getAndSet(true)) {
            return false;
        }
        try {
            // Cancelling hands the slot back to the codec empty, with zero offset, size, timestamp
            // and flags.
            codec.queueInputBuffer(index, 0, 0, 0, 0);
            completer.set((Void) null);
        } catch (IllegalStateException e) {
            completer.setException(e);
            return true;
        }
        return true;
    }

    @Override
    public ResultFuture<Void> getTerminationFuture() {
        return FutureUtils.wrap(future);
    }


    private void checkNotSubmitted() {
        if (submitted.get()) {
            throw new IllegalStateException("The buffer is submitted or canceled.");

        }
    }
}
