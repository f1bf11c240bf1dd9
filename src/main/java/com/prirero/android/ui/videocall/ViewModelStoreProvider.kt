package com.prirero.android.ui.videocall

import kotlin.jvm.internal.Lambda
import common.ModelStore
import common.StoreOwner

// Resolves the view model store of the owner returned by the producer
class ViewModelStoreProvider(
    private val ownerProducer: Function0<*>
) : Lambda<ModelStore>(0), Function0<ModelStore> {

    override fun invoke(): ModelStore {
        return viewModelStore()
    }

    /**
     * The producer must return a StoreOwner, or the cast throws. The owner is resolved again on
     * every call.
     */
    fun viewModelStore(): ModelStore {
        val viewModelStore = (ownerProducer.invoke() as StoreOwner).viewModelStore
        return viewModelStore
    }
}
