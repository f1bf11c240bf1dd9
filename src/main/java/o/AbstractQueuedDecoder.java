/*
 * Keeps a pool of ten input buffers and two output buffers for a subtitle decoder. A caller takes
 * one input buffer, fills it and queues it, and it then waits in a priority queue ordered by bit-4
 * flag, timestamp and queue order. dequeueOutputBuffer drains queued inputs timed at or before the
 * position from setPositionUs and passes each to the subclass's decode. It returns an output
 * buffer when an input carries bit 4, or when isNewSubtitleDataAvailable reports content from
 * createSubtitle. flush returns every queued or pending input to the pool and resets the position
 * and the order counter.
 */
package o;

import androidx.media3.decoder.DecoderException;
import androidx.media3.extractor.text.SubtitleDecoderException;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

abstract class AbstractQueuedDecoder implements BufferDecoder {
    /**
     * Pool of output buffers, each built with a releaser holding this decoder; when it is empty,
     * dequeueOutputBuffer returns null before consuming any input.
     */
    final ArrayDeque<TextOutputBuffer> availableOutputBuffers;
    private final ArrayDeque<QueuedInputBuffer> availableInputBuffers;
    /**
     * Stamped onto each queued buffer so buffers with equal timestamps leave in the order they
     * were queued; flush resets it to zero.
     */
    private long nextQueueIndex;
    private long positionUs;
    private final PriorityQueue<QueuedInputBuffer> queuedInputBuffers;
    /**
     * The single input buffer handed out and not yet queued; at most one can be out at a time.
     */
    private QueuedInputBuffer dequeuedInputBuffer;

    protected abstract void decode(TextInputBuffer inputBuffer);

    protected abstract SubtitleContent createSubtitle();

    protected abstract boolean isNewSubtitleDataAvailable();

    public AbstractQueuedDecoder() {
        this.availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new QueuedInputBuffer((byte) 0));
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            this.availableOutputBuffers.add(new ReleasableOutputBuffer(new OutputBufferReleaser(this)));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public final Object dequeueInput() throws DecoderException {
        return dequeueInputBuffer();
    }

    @Override
    public Object dequeueOutput() throws DecoderException {
        return dequeueOutputBuffer();
    }

    @Override
    public final void queueInput(Object buffer) throws DecoderException {
        queueInputBuffer((TextInputBuffer) buffer);
    }

    public TextInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        // A second dequeue before the first buffer is queued throws instead of handing out another
        // buffer.
        if (this.dequeuedInputBuffer != null) {
            throw new IllegalStateException();
        }
        // Null here means all ten buffers are queued or out, not an error.
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        this.dequeuedInputBuffer = this.availableInputBuffers.pollFirst();
        return this.dequeuedInputBuffer;
    }

    public void queueInputBuffer(TextInputBuffer inputBuffer) throws SubtitleDecoderException {
        // Only the exact buffer returned by dequeueInputBuffer is accepted; any other buffer
        // throws.
        if (inputBuffer != this.dequeuedInputBuffer) {
            throw new IllegalArgumentException();
        }
        QueuedInputBuffer queuedBuffer = (QueuedInputBuffer) inputBuffer;
        // Buffers flagged with the sign bit go straight back to the pool instead of being queued
        if ((queuedBuffer.flags & 0x80000000) == Integer.MIN_VALUE) {
            queuedBuffer.clear();
            this.availableInputBuffers.add(queuedBuffer);
        } else {
            // For example, two buffers both at timeUs 1000 that get indices 3 and 4 are decoded
            // index 3 first.
            queuedBuffer.queuedOrder = this.nextQueueIndex++;
            this.queuedInputBuffers.add(queuedBuffer);
        }
        this.dequeuedInputBuffer = null;
    }

    public TextOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Stops at the first buffer timed after positionUs: with position 5000 and queued times
        // 4000 and 6000, only the 4000 buffer is handled in this call. Inputs that yield no new
        // subtitle are recycled and the loop goes on to the next one.
        while (!this.queuedInputBuffers.isEmpty() && NullChecks.castNonNull(this.queuedInputBuffers.peek()).timeUs <= this.positionUs) {
            QueuedInputBuffer inputBuffer = NullChecks.castNonNull(this.queuedInputBuffers.poll());
            // A bit-4 input is not decoded; it goes back to the pool and yields an output buffer
            // carrying bit 4. The pool is known to be non-empty from the check above, since each
            // call takes at most one buffer.
            if ((inputBuffer.flags & 4) == 4) {
                TextOutputBuffer outputBuffer = NullChecks.castNonNull(this.availableOutputBuffers.pollFirst());
                outputBuffer.flags |= 4;
                inputBuffer.clear();
                this.availableInputBuffers.add(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);
            if (isNewSubtitleDataAvailable()) {
                SubtitleContent subtitle = createSubtitle();
                TextOutputBuffer outputBuffer = NullChecks.castNonNull(this.availableOutputBuffers.pollFirst());
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, java.lang.Long.MAX_VALUE);
                inputBuffer.clear();
                this.availableInputBuffers.add(inputBuffer);
                return outputBuffer;
            }
            // A decoded input that produced no new subtitle is recycled here, so a single call can
            // consume several inputs.
            inputBuffer.clear();
            this.availableInputBuffers.add(inputBuffer);
        }
        return null;
    }

    @Override
    public void flush() {
        // Output buffers already handed out are left alone; only input buffers are reclaimed.
        this.nextQueueIndex = 0;
        this.positionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            QueuedInputBuffer buffer = NullChecks.castNonNull(this.queuedInputBuffers.poll());
            buffer.clear();
            this.availableInputBuffers.add(buffer);
        }
        // Reclaiming the buffer that was handed out but never queued lets dequeueInputBuffer be
        // called again after a flush.
        QueuedInputBuffer pendingBuffer = this.dequeuedInputBuffer;
        if (pendingBuffer != null) {
            pendingBuffer.clear();
            this.availableInputBuffers.add(pendingBuffer);
            this.dequeuedInputBuffer = null;
        }
    }

    @Override
    public void release() {
    }

    protected final long getPositionUs() {
        return this.positionUs;
    }

    /**
     * Orders buffers for the priority queue: bit-4 buffers sort after all others, then earlier
     * timeUs first, then lower queuedOrder. For example, A at 2000 and B at 1000 give a diff of
     * 1000, so A sorts after B.
     */
    static final class QueuedInputBuffer extends TextInputBuffer implements Comparable {
        private long queuedOrder;

        private QueuedInputBuffer() {
        }

        QueuedInputBuffer(byte b) {
            this();
        }

        @Override
        public final int compareTo(Object obj) {
            QueuedInputBuffer other = (QueuedInputBuffer) obj;
            boolean flagged = (this.flags & 4) == 4;
            if (flagged != ((other.flags & 4) == 4)) {
                return flagged ? 1 : -1;
            }
            long diff = this.timeUs - other.timeUs;
            if (diff == 0) {
                diff = this.queuedOrder - other.queuedOrder;
                if (diff == 0) {
                    return 0;
                }
            }
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Output buffer that, on releaseOutput, hands itself back to the owner it was built with.
     */
    static final class ReleasableOutputBuffer extends TextOutputBuffer {
        private OutputBufferBase.Owner<ReleasableOutputBuffer> owner;

        public ReleasableOutputBuffer(OutputBufferBase.Owner<ReleasableOutputBuffer> owner) {
            this.owner = owner;
        }

        @Override
        public final void releaseOutput() {
            this.owner.releaseOutputBuffer(this);
        }
    }
}
