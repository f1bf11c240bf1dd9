/*
 * Pops the navigation back stack to the home fragment, catching and logging any exception so that
 * a failed pop never reaches the caller.
 */
package com.prirero.android.functions

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import common.Logger

 class ShowNavFunction:UIPrireRoFunction() {
    override fun execute(frg: Fragment) {
        try {
            // Reads "nav_id", falling back to "_id" when it is null or empty.
            var navId = parameters["nav_id"] as String?
            if (TextUtils.isEmpty(navId)) {
                navId = parameters["_id"] as String?
            }

            frg.findNavController().let {
                if (it.popBackStack(R.id.fragment_home, false, false)) {
                    it.currentDestination
                }
            }
        }
        catch (e:Exception)
        {
            Logger.logError(e)
        }

    }
}
