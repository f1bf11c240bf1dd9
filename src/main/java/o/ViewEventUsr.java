package o;

import androidx.lifecycle.Lifecycle;

public interface ViewEventUsr extends EventObserver {
    /**
     * Called with the lifecycle host and each lifecycle event it reaches.
     */
    void onStateChanged(LifecycleHost lifecycleHost, Lifecycle.Event event);
}
