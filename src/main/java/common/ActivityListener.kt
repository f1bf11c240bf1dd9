/*
 * Declares activity enter and exit hooks plus a nullable callback that receives an activity with
 * its ActivityState.
 */
package common

import android.app.Activity

interface ActivityListener {

    fun activityEntered(activity: Activity)
    fun activityExited(activity: Activity)

    fun setCallback(callback: Callback?)

    interface Callback {
        fun onActivityChanged(activity: Activity, state: ActivityState)
    }
}
