/*
 * Wraps a lambda as a ChangeObserver and passes each changed value, even null, to it.
 */
package com.prirero.android.fragments

import shared.ChangeObserver

internal class ViewConnectivityObserver(private val function: (Any?) -> Unit) : ChangeObserver {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
