/*
 * Builds a saved-state Bundle from the stored savedState plus each child handle's own saved bundle
 * under its key, skipping bundles equal to Bundle.EMPTY, then clears dirty. The children are built
 * from the StoreOwner on first access.
 */
package common

import android.os.Bundle

class StateHandlesProvider(@JvmField val utils: StateRegistry, time: StoreOwner) :
    StateRegistry.StateProvider {
    @JvmField var dirty = false
    @JvmField var savedState: Bundle? = null
    @JvmField val children = lazy { StateHandles.handlesOf(time) }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        savedState?.let { bundle.putAll(it) }

        children.value.handles.forEach { (key, capture) ->
            val nativeBundle = capture.provider.saveState()
            if (nativeBundle != Bundle.EMPTY) {
                bundle.putBundle(key, nativeBundle)
            }
        }
        this.dirty = false
        return bundle
    }
}
