/*
 * Resolves a view-model store lazily by calling the owner provider and reading that owner's store.
 */
package com.prirero.android.offline.sessiondetails

import support.ModelStore
import support.StoreOwner

class SessionDetailsFragmentStoreProvider(private val ownerProvider: () -> Any?) : () -> ModelStore {

    override fun invoke(): ModelStore {
        // The cast throws ClassCastException if the provided owner is not a StoreOwner.
        return (ownerProvider() as StoreOwner).viewModelStore
    }
}
