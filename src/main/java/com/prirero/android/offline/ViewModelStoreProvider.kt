/*
 * Calls the supplied owner provider on each invoke, never caching it, and returns that owner's
 * store.
 */
package com.prirero.android.offline

import kotlin.jvm.internal.Lambda
import o.ModelStore
import o.ModelStoreOwner

class ViewModelStoreProvider(private val provider: () -> ModelStoreOwner) : Lambda<ModelStore>(0), () -> ModelStore {

    override fun invoke(): ModelStore {
        return provider().viewModelStore
    }
}
