package com.prirero.android.fragments

import androidx.fragment.app.FragmentManager

/** Closes the loading dialogs (LoadingFragment) that this manager shows. */
fun FragmentManager.dismissLoading() {
    fragments.filterIsInstance<LoadingFragment>().forEach { it.dismissAllowingStateLoss() }
}
