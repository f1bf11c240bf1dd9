/*
 * Hosts the navigation graph and adds a ChromeCustomTabsNavigator to its navigator provider, so
 * the graph can also use destinations handled by that navigator.
 */
package com.prirero.android

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.plusAssign
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import o.ViewNameProvider

class PrireRoNavHostFragment : NavHostFragment(), ViewNameProvider {

    override fun getViewName(): String = "nav-host"

    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)

        // If the fragment has no context yet, no navigator is added.
        context?.let {
            navHostController.navigatorProvider += ChromeCustomTabsNavigator(it)
        }
    }
}
