/*
 * Immutable StreamInfo holding a stream id and a non-null state, with value equality over both
 * fields.
 */
package o;

import androidx.camera.video.StreamInfo;

public final class StreamInfoImpl extends StreamInfo {
    private final int id;
    private final StreamInfo.StreamState streamState;

    public StreamInfoImpl(int id2, StreamInfo.StreamState streamState2) {
        this.id = id2;
        if (streamState2 != null) {
            this.streamState = streamState2;
            return;
        }
        // The null state is rejected here, so equals and hashCode can call it without checks.
        throw new NullPointerException("Null streamState");
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final StreamInfo.StreamState getStreamState() {
        return this.streamState;
    }

    @Override
    public final String toString() {
        return "StreamInfo{id=" + this.id + ", streamState=" + this.streamState + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        // Accepts any StreamInfo, not only this class, and compares through the getters.
        if (!(obj instanceof StreamInfo)) {
            return false;
        }
        StreamInfo streamInfo = (StreamInfo) obj;
        if (this.id != streamInfo.getId() || !this.streamState.equals(streamInfo.getStreamState())) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Mixes the id with the constant 1000003 and then XORs in the state's hash; id 0 gives
        // 1000003*1000003, which wraps around in int arithmetic, XOR that hash.
        return ((this.id ^ 1000003) * 1000003) ^ this.streamState.hashCode();
    }
}
