/*
 * Handle for one recording tied to a Recorder. stop, close and finalize all run through stop,
 * which uses an atomic flag so that ProtoBufTypeBuilder is called on the recorder at most once. A
 * handle built inactive starts closed and never calls the recorder. An active one adds a "stop"
 * entry to its event log, and finalize calls reportLeak on that log before stopping.
 */
package o;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.camera.video.Recorder;

public final class RecordingHandle implements AutoCloseable {
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final EventLog log = EventLog.create();
    private final Recorder recorder;
    private final long recordingId;
    private final DocumentSignerStatus status;

    RecordingHandle(Recorder recorder2, long recordingId2, DocumentSignerStatus status2, boolean startInactive) {
        this.recorder = recorder2;
        this.recordingId = recordingId2;
        this.status = status2;
        // Setting the flag closed up front makes every later stop a no-op towards the recorder.
        if (startInactive) {
            this.closed.set(true);
        } else {
            this.log.add("stop");
        }
    }

    public static RecordingHandle start(ListNavFragment pendingRecording, long recordingId2) {
        if (pendingRecording != null) {
            return new RecordingHandle(pendingRecording.findIgnoreUnknownProperties(), recordingId2, pendingRecording.effectTypeIsVoIP(), false);
        }
        throw new NullPointerException("The given PendingRecording cannot be null.");
    }

    public static RecordingHandle startClosed(ListNavFragment pendingRecording, long recordingId2) {
        if (pendingRecording != null) {
            return new RecordingHandle(pendingRecording.findIgnoreUnknownProperties(), recordingId2, pendingRecording.effectTypeIsVoIP(), true);
        }
        throw new NullPointerException("The given PendingRecording cannot be null.");
    }

    public final DocumentSignerStatus getStatus() {
        return this.status;
    }

    public final long getRecordingId() {
        return this.recordingId;
    }

    public final void stop() {
        this.log.verify();
        // With getAndSet, repeated or concurrent stops cannot both get through: only the first
        // caller sees false and notifies the recorder.
        if (!this.closed.getAndSet(true)) {
            this.recorder.ProtoBufTypeBuilder(this);
        }
    }

    @Override
    public final void close() {
        stop();
    }

    @Override
    protected final void finalize() throws Throwable {
        try {
            this.log.reportLeak();
            stop();
        } finally {
            super.finalize();
        }
    }
}
