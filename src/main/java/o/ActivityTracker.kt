/*
 * Keeps one process-wide list of tracked items and a few application-level helpers. Creating the
 * object registers lifecycle callbacks on the application. For a PrireRoActivity, a stop or a
 * saved instance state both call onPrireRoActivityStopped, and a destroy calls
 * onPrireRoActivityDestroyed. The package name comes from the application instance, and the
 * support flag is read once when the object initializes.
 */
package o

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.prirero.android.PrireRoActivity
import java.util.LinkedList

/**
 * A process-wide list of tracked items. It is emptied whenever a PrireRoActivity is destroyed.
 */
object ActivityTracker {
    /**
     * items() hands out this same instance, so a caller that adds or removes entries changes the
     * list that every other caller sees.
     */
    private val trackedItems: LinkedList<TrackedItem> = LinkedList()

    private val context: MainApplication = MainApplication.instance()
    /**
     * Evaluated once, when the object first initializes; isSupported returns this cached value
     * afterwards.
     */
    private val supported = DeviceSupport.isSupported()
    var logTag: String = "CouchTyper"
        set

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so context is
     * already set when the callbacks are registered.
     */
    init {
        context.registerActivityLifecycleCallbacks(
            object : DefaultActivityLifecycleCallbacks() {
                override fun onActivityStopped(activity: Activity) {
                    if (activity is PrireRoActivity) this@ActivityTracker.onPrireRoActivityStopped()
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    if (activity is PrireRoActivity) this@ActivityTracker.onPrireRoActivityStopped()
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (activity is PrireRoActivity) {
                        // The destroy hook runs before the list is cleared, so it still sees the
                        // tracked items.
                        this@ActivityTracker.onPrireRoActivityDestroyed()
                        this@ActivityTracker.items().clear()
                    }
                }
            })
    }

    interface HeightCallback {
        fun onHeightKnown(height: Int)
    }

    interface TrackedItem

    @JvmStatic
    fun items(): LinkedList<TrackedItem> {
        return trackedItems
    }

    @JvmStatic
    fun packageName(): String {
        return context.packageName
    }

    @JvmStatic
    fun isSupported(): Boolean {
        return supported
    }

    fun version(): String {
        return "2.28.1+1"
    }

    @JvmStatic
    public fun waitForPreDraw(view: View?, callback: HeightCallback) {
        // With a null view, only a log line is written and the callback is never called.
        if (view == null) {
            AppLog.log(logTag,
                "Unable to perform action after view creation since it's null")
            return
        }
        val treeObserver = view.getViewTreeObserver()
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val currentHeight = view.getHeight()
                // Removing the listener on the first pre-draw makes the callback fire once, with
                // the height measured after layout.
                view.getViewTreeObserver().removeOnPreDrawListener(this)
                callback.onHeightKnown(currentHeight)
                // Return false so drawing is cancelled
                return false
            }
        }
        treeObserver.addOnPreDrawListener(listener)
    }

    @JvmStatic
    public fun clearTrackedItems(fm: FragmentManager) {
        try {
            // Removes entries one at a time through the iterator. An exception is reported rather
            // than thrown, which leaves any entries not yet removed in the list.
            val iterator = trackedItems.iterator()
            while (iterator.hasNext()) {
                val trackedItem: TrackedItem = iterator.next()
                iterator.remove()
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Gives every callback an empty body, so a subclass overrides only the events it handles.
     */
    abstract class DefaultActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // no-op
        }

        override fun onActivityStarted(activity: Activity) {
            // no-op
        }

        override fun onActivityResumed(activity: Activity) {
            // no-op
        }

        override fun onActivityPaused(container: Activity) {
            // no-op
        }

        override fun onActivityStopped(activity: Activity) {
            // no-op
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // no-op
        }

        override fun onActivityDestroyed(activity: Activity) {
            // no-op
        }
    }

    @JvmStatic
    fun onPrireRoActivityStopped() {

    }

    @JvmStatic
    fun onPrireRoActivityDestroyed() {

    }

}
