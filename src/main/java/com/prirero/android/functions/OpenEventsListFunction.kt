/*
 * Navigates to the event list, passing this function's parameters as a serializable LinkedHashMap
 * under "params". Unlike the logout path, it leaves the existing back stack in place.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.eventlist.EventListFragment

open class OpenEventsListFunction: PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        val navDirections = EventListFragment.navDirection().apply {
            getParameters()?.let {
                arguments.putSerializable("params", LinkedHashMap(it))
            }
        }
        NavHostFragment.findNavController(fragment).navigate(navDirections)
    }
}
