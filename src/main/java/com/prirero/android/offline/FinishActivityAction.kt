/*
 * Finishes the fragment's host activity when invoked; nothing happens once the fragment is
 * detached from it.
 */
package com.prirero.android.offline

internal class FinishActivityAction(private val fragment: OfflineHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
