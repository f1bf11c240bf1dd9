/*
 * Supplies a ViewModelProvider.Factory and calls the owner producer again each time it is invoked.
 * The owner's default factory is used when it offers one. Otherwise the fragment's own default
 * factory is returned, so a factory is always produced.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val ownerProducer: () -> Any?, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // An owner that is null or not a HasDefaultViewModelProviderFactory yields no factory here.
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        var defaultViewModelProviderFactory = factoryOwner?.defaultViewModelProviderFactory
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = fragment.defaultViewModelProviderFactory
        }
        return defaultViewModelProviderFactory
    }
}
