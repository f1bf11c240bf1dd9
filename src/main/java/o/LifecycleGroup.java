/*
 * Forwards start, stop and destroy callbacks to every LifecycleTarget in a set whose entries are
 * held weakly.
 */
package o;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleGroup implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a target that is no longer strongly referenced elsewhere can
     * drop out without explicit removal; the set is not synchronized.
     */
    public final Set<LifecycleTarget<?>> listeners =
            Collections.newSetFromMap(
                    new WeakHashMap<LifecycleTarget<?>, Boolean>());

    @Override
    public final void onStart() {
        for (final LifecycleTarget<?> asyncResult : Snapshots.copyOf(listeners)) {
            asyncResult.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (final LifecycleTarget<?> asyncResult : Snapshots.copyOf(listeners)) {
            asyncResult.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (final LifecycleTarget<?> asyncResult : Snapshots.copyOf(listeners)) {
            asyncResult.onDestroy();
        }
    }
}
