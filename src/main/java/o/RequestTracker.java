/*
 * Tracks requests so they can be paused and resumed together. pending holds tracked requests
 * through weak keys. pause stops the running ones and also keeps them in the strong completed
 * list. resume restarts each request that is neither complete nor running, then empties that list.
 * untrack removes a request from both collections and clears it.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker
{
    public final List<TrackedRequest> completed;
    public boolean isPaused;
    /**
     * Because the set is backed by a WeakHashMap, a request with no other references can drop out
     * without untrack being called.
     */
    public final Set<TrackedRequest> pending;
    
    public RequestTracker() {
        this.pending = Collections.newSetFromMap(new WeakHashMap<TrackedRequest, Boolean>());
        this.completed = new ArrayList<TrackedRequest>();
    }
    
    /**
     * Returns true for null; otherwise returns true only if the request was in either collection,
     * in which case it is also cleared.
     */
    public final boolean untrack(final TrackedRequest request) {
        if (request == null) {
            return true;
        }
        final boolean remove = this.pending.remove(request);
        // completed.remove is evaluated first, so the request leaves both collections even when
        // pending already held it.
        final boolean b = this.completed.remove(request) || remove;
        if (b) {
            request.clear();
        }
        return b;
    }
    
    public final void pause() {
        this.isPaused = true;
        for (final TrackedRequest request : CollectionSnapshots.snapshot(this.pending)) {
            // Only running requests are paused and given strong references; the others are left as
            // they are.
            if (request.isRunning()) {
                request.pause();
                this.completed.add(request);
            }
        }
    }
    
    public final void resume() {
        this.isPaused = false;
        for (final TrackedRequest request : CollectionSnapshots.snapshot(this.pending)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        // Drops the strong references once the requests have been restarted.
        this.completed.clear();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("{numRequests=");
        // numRequests counts only the pending set, not the paused list.
        sb.append(this.pending.size());
        sb.append(", isPaused=");
        sb.append(this.isPaused);
        sb.append("}");
        return sb.toString();
    }
}
