package o

import androidx.lifecycle.Lifecycle

@Suppress("NullabilityAnnotationMismatch", "UNUSED_PARAMETER")
object GlobalLifecycle : Lifecycle() {
    private val lifecycleOwner = LifecycleOwner { this }

    /**
     * Observers are called at once through three callbacks against one fixed owner and are not
     * stored; any other observer type throws.
     */
    override fun addObserver(observer: LifecycleObserver) {
        if (observer is DefaultLifecycleObserver) {
            observer.native_onBookmarkMouseUpEvent(lifecycleOwner)
            observer.BuiltInFictitiousFunctionClassFactory(lifecycleOwner)
            observer.ProtoBufTypeBuilder(lifecycleOwner)
        } else {
            throw IllegalArgumentException("$observer must implement androidx.lifecycle.DefaultLifecycleObserver.")
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {}

    /**
     * Fixed at RESUMED; it never changes.
     */
    override val currentState: State
        get() = Lifecycle.State.RESUMED

    override fun toString(): String = "coil.request.GlobalLifecycle"
}
