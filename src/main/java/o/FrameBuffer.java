/*
 * Collects frames keyed by timestamp under the instance lock and refuses new ones once the map
 * holds the set capacity, logging the dropped timestamp.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcq;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds frames keyed by their timestamp, up to a fixed capacity.
 */
public final class FrameBuffer {
    private final int capacity;
    public final Map frames;

    public FrameBuffer(int capacity) {
        this.capacity = capacity;
        this.frames = (Map) (new HashMap());
    }

    public final boolean offer(Object frame, long timestamp) {
        Object lock = this;
        synchronized (lock) {
            // Full means the size equals capacity exactly; below that, a repeated timestamp
            // overwrites its frame instead of adding an entry.
            if (this.frames.size() != this.capacity) {
                this.frames.put(timestamp, frame);
                return true;
            } else {
                zbcq.zba.zbc(this, "Buffer is full. Drop frame " + timestamp + "");
                return false;
            }
        }
    }
}
