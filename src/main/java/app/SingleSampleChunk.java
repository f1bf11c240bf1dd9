/*
 * Loads a whole chunk as one sample. load opens the source at the saved position, copies every
 * byte into one track output with the given format, and commits the total as a single sample at
 * the start time. load needs output to be set, otherwise it throws IllegalStateException.
 */
package app;

import java.io.IOException;

public final class SingleSampleChunk extends MediaChunk {

	private boolean completed;
	private long position;
	private final int trackIndex;
	private final SampleFormat sampleSource;
	
	public SingleSampleChunk(DataSource2 dataSource, LoadRequest request, SampleFormat sampleQueue, int transformationFlags, Object trackFormat, long encoderDelay, long encoderPadding, long mediaStartTimeUs, int trackIndex, SampleFormat sampleSource) {
		super(dataSource, request, sampleQueue, transformationFlags, trackFormat, encoderDelay, encoderPadding, -9223372036854775807L, -9223372036854775807L, mediaStartTimeUs);
		this.trackIndex = trackIndex;
		this.sampleSource = sampleSource;
	}

	@Override
	public final boolean isCompleted() {
		return this.completed;
	}

	@Override
	public final void load() throws IOException {
		TrackOutputs outputs = this.output;
		if (outputs != null) {
			outputs.setOffset(0);
			TrackOutput track = outputs.track(this.trackIndex);
			track.setFormat(this.sampleSource);
			try {
				// position is a field, so if a load throws after copying some bytes, the next load
				// resumes after those bytes.
				LoadRequest loadRequest = this.request.startingAt(this.position);
				DataSource2 dataSource2 = this.dataSource;
				long length = dataSource2.open(loadRequest);
				// A length of -1 stays -1. Any other length becomes an absolute end: for example,
				// 500 bytes opened at position 100 gives 600.
				if (length != -1) {
					length += this.position;
				}
				SourceReader reader = new SourceReader(dataSource2, this.position, length);
				// Read until the source reports its end.
				for (int i = 0; i != -1; i = track.readFrom(reader, 2147483647, true)) {
					this.position += (long) i;
				}
				// The sample size is the total number of bytes copied since position 0, not only
				// those copied by this call.
				int size = (int) this.position;
				track.commitSample(this.startTime, 1, size, 0, null);
			} finally {
				DataSource2 source = this.dataSource;
				if (source != null) {
					try {
						source.close();
					} catch (IOException unused) {
					}
				}
			}
			this.completed = true;
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public final void cancel() {
	}
}
