/*
 * Declares a lifecycle observer callback that receives the lifecycle host and each event.
 */
package o;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public interface LifecycleEventCallback extends LifecycleEventObserver {
    void onStateChanged(LifecycleOwner lifecycleHost, Lifecycle.Event event);
}
