package com.prirero.android.attendancescanner.ui.container

import androidx.lifecycle.ViewModelStore as ModelStore
import androidx.lifecycle.ViewModelStoreOwner as ModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any?) : () -> ModelStore {
    override fun invoke(): ModelStore {
        // The cast throws if the producer returns null or anything that is not a ModelStoreOwner.
        val viewModelStore = (ownerProducer() as ModelStoreOwner).viewModelStore
        return viewModelStore
    }
}
