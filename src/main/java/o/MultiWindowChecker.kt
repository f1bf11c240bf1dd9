/*
 * Reports whether the given activity is currently shown in multi-window mode.
 */
package o

import android.app.Activity

object MultiWindowChecker {

    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}
