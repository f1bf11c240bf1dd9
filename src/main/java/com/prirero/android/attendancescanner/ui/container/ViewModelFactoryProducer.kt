package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory as DefaultFactoryOwner
import androidx.lifecycle.ViewModelProvider as ModelProvider

class ViewModelFactoryProducer(private val ownerProducer: () -> Any?, private val fragment: Fragment) : () -> ModelProvider.Factory {
    override fun invoke(): ModelProvider.Factory {
        val owner = ownerProducer()
        // An owner that is null or not a DefaultFactoryOwner yields no factory here.
        val factoryOwner = owner as? DefaultFactoryOwner
        var defaultViewModelProviderFactory = factoryOwner?.defaultViewModelProviderFactory
        // Falls back to the fragment's own default factory, so a factory is always returned.
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = fragment.defaultViewModelProviderFactory
        }
        return defaultViewModelProviderFactory
    }
}
