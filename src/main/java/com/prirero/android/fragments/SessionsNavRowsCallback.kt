/*
 * Takes parsed rows, clears the fragment's earlier session data and pager pages, then loads the
 * new rows in a coroutine.
 */
package com.prirero.android.fragments

import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

internal class SessionsNavRowsCallback(private val fragment: SessionsNavFragment) : (List<Map<String, Any>>) -> Unit {
    override fun invoke(rows: List<Map<String, Any>>) {
        fragment.allDaysSessionData?.clear()
        fragment.pagerAdapter?.clear()

        // The lifecycle scope cancels the loading if the fragment's lifecycle is destroyed.
        fragment.lifecycle.coroutineScope.launch {
            SessionsNavRowsLoader(fragment, rows).load()
        }
    }
}
