/*
 * Provides a Lifecycle that is permanently RESUMED. Each added DefaultLifecycleObserver is sent
 * onCreate, onStart and onResume at once, and any other observer type is rejected with
 * IllegalArgumentException. Removal does nothing, since no observers are kept.
 */
package o

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

@Suppress("NullabilityAnnotationMismatch", "UNUSED_PARAMETER")
object GlobalLifecycle : Lifecycle() {
    /**
     * Passed to observer callbacks; its lifecycle resolves back to this object.
     */
    private val lifecycleOwner = object : LifecycleOwner { override val lifecycle get() = this@GlobalLifecycle }

    override fun addObserver(observer: LifecycleObserver) {
        if (observer is DefaultLifecycleObserver) {
            observer.onCreate(lifecycleOwner)
            observer.onStart(lifecycleOwner)
            observer.onResume(lifecycleOwner)
        } else {
            throw IllegalArgumentException("$observer must implement androidx.lifecycle.DefaultLifecycleObserver.")
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {}

    override val currentState: State
        get() = Lifecycle.State.RESUMED

    override fun toString(): String = "coil.request.GlobalLifecycle"
}
