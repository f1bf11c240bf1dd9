/*
 * Feeds an activity's lifecycle events into its LifecycleRegistry. Below API 29, a fragment added
 * without a view under a fixed tag reports each event from its own lifecycle callbacks. From API
 * 29, ActivityCallbacks registered on the activity report the events instead, and the fragment
 * only calls the optional listener on start and resume. injectInto sets this up for one activity,
 * and every event then goes through dispatchLifecycleEvent.
 */
package o

import android.app.Activity
import android.app.Application
import android.app.Fragment
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LifecycleRegistryOwner

open class ReportFragment : Fragment() {

    /**
     * Called on start and resume before the event is dispatched.
     */
    internal var listener: LifecycleListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses onActivityCreated rather than onCreate, so ON_CREATE is sent only after the
        // activity's own onCreate has finished.
        dispatch(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        listener?.onStarted()
        dispatch(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        listener?.onResumed()
        dispatch(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        dispatch(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        dispatch(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatch(Lifecycle.Event.ON_DESTROY)
        // Cleared after the final event so the fragment no longer holds the listener.
        listener = null
    }

    // From API 29 on the registered activity callbacks deliver the events instead.
    private fun dispatch(event: Lifecycle.Event) {
        if (Build.VERSION.SDK_INT < 29) dispatchLifecycleEvent(activity, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    interface LifecycleListener {
        fun onStarted()
        fun onResumed()
    }

    class ActivityCallbacks: Application.ActivityLifecycleCallbacks {
        /**
         * The Post variants for create, start and resume fire after the activity's own method, and
         * the Pre variants for pause, stop and destroy fire before it. Observers therefore see the
         * upward events after the activity handles them and the downward events before it does.
         */
        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) { dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE) }
        override fun onActivityPostStarted(activity: Activity) { dispatchLifecycleEvent(activity, Lifecycle.Event.ON_START) }
        override fun onActivityPostResumed(activity: Activity) { dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME) }
        override fun onActivityPrePaused(activity: Activity) { dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE) }
        override fun onActivityPreStopped(activity: Activity) { dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP) }
        override fun onActivityPreDestroyed(activity: Activity) { dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY) }
        /**
         * The plain callbacks stay empty because only the pre and post variants are used.
         */
        override fun onActivityStopped(activity: Activity) { }
        override fun onActivityStarted(activity: Activity) { }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
        override fun onActivityResumed(activity: Activity) { }
        override fun onActivityPaused(activity: Activity) { }
        override fun onActivityDestroyed(activity: Activity) { }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

        companion object {
            @JvmStatic
            fun registerIn(activity: Activity) {
                registerCallbacks(activity)
            }

            @JvmStatic
            fun registerCallbacks(activity: Activity) {
                activity.registerActivityLifecycleCallbacks(ActivityCallbacks())
            }
        }
    }

    companion object {

        const val REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"

        @JvmStatic
        fun injectIfNeeded(activity: Activity) {
            injectInto(activity)
        }

        @JvmStatic
        fun injectInto(activity: Activity) {
            // On API 29 and above, the fragment is still added below so that the listener hooks
            // keep firing.
            if (Build.VERSION.SDK_INT >= 29)  ActivityCallbacks.registerCallbacks(activity)

            val manager = activity.fragmentManager
            // The tag lookup keeps this to one fragment per fragment manager.
            // executePendingTransactions runs the add now instead of on a later loop.
            if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
                manager.beginTransaction().add(ReportFragment(), REPORT_FRAGMENT_TAG).commit()
                manager.executePendingTransactions()
            }
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // A LifecycleRegistryOwner takes priority. Otherwise only a LifecycleOwner whose
            // lifecycle is a LifecycleRegistry gets the event, and any other activity is ignored.
            if (activity is LifecycleRegistryOwner) {
                (activity as LifecycleRegistryOwner).lifecycle.handleLifecycleEvent(event)
                return
            }
            if (activity is LifecycleOwner) {
                val lifecycle = (activity as LifecycleOwner).lifecycle
                if (lifecycle is LifecycleRegistry) {
                    (lifecycle as LifecycleRegistry).handleLifecycleEvent(event)
                }
            }
        }

        /**
         * The cast throws if injectInto never added a fragment with this tag.
         */
        fun findReportFragment(activity: Activity): ReportFragment =
                activity.fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG) as ReportFragment
    }



}
