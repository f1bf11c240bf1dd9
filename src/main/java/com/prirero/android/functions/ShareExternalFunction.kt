/*
 * Passes the "params" map from parameters to ShareHelper to share from the fragment; a missing or
 * non-map value skips sharing, and exceptions are logged.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment

import com.prirero.android.helpers.ShareHelper

import shared.AppLogger

class ShareExternalFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            val params = parameters["params"] as? Map<*, *>
            if (params != null) {
                ShareHelper().share(fragment, params)
            }
        } catch (error: Exception) {
            AppLogger.logException(error)
        }
    }
}
