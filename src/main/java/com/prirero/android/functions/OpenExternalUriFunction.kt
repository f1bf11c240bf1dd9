/*
 * Opens the "uri" parameter in the custom tab destination. When that parameter is absent, nothing
 * happens. A value that is present is cast to String, so a non-string value throws.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import o.NavigationArgs

class OpenExternalUriFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        val uri = getParameters()?.get(uriParameter)
        if (uri != null) {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.to_custom_tab, NavigationArgs.bundleFromUriString(uri as String))
        }
    }

    companion object {
        const val uriParameter = "uri"
    }
}
