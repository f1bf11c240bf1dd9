package shared

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Callbacks when the whole app comes to the foreground, resumes, pauses or goes to the background:
 * the process lifecycle's start, resume, pause and stop (registered on ProcessLifecycleOwner).
 */
interface AppLifecycleObserver : DefaultLifecycleObserver {
    fun onAppForeground(owner: LifecycleOwner) {}

    fun onAppResumed(owner: LifecycleOwner) {}

    fun onAppPaused(owner: LifecycleOwner) {}

    fun onAppBackground(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) = onAppForeground(owner)

    override fun onResume(owner: LifecycleOwner) = onAppResumed(owner)

    override fun onPause(owner: LifecycleOwner) = onAppPaused(owner)

    override fun onStop(owner: LifecycleOwner) = onAppBackground(owner)
}

/** Whether the app's screens are showing: true while the app is in the foreground. */
class ShowStateTracker {
    val showState = MutableLiveData(false)
}

/** Work that runs while the app is in the foreground: started on foreground, stopped on background. */
open class LifecycleTask {
    @Volatile
    var isRunning: Boolean = false
        private set

    open fun start() {
        isRunning = true
    }

    open fun stop() {
        isRunning = false
    }

    companion object {
        @JvmStatic
        fun start(task: LifecycleTask) = task.start()

        /** The numbered form of the calls: args[0] is the task, stopped. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, k1: Int, k2: Int, k3: Int) = (args[0] as LifecycleTask).stop()
    }
}

/** The hooks that run each time the app comes to the foreground. */
object StartupHooks {
    private val hooks = java.util.concurrent.CopyOnWriteArrayList<Runnable>()

    @JvmStatic
    fun add(hook: Runnable) {
        hooks.add(hook)
    }

    @JvmStatic
    fun run() = hooks.forEach { it.run() }
}
