package shared

import android.content.Context
import androidx.preference.PreferenceManager

/** The application context, reached as ContextHolder.instance.getContext(). */
class ContextHolder private constructor() {
    fun getContext(): Context =
        app.ApplicationContextHolder.get() ?: throw IllegalStateException("No application context yet")

    companion object {
        @JvmField
        val instance = ContextHolder()
    }
}

/** The app's plain preferences (the default shared preferences). */
object AppPrefs {
    @JvmStatic
    fun remove(key: String) {
        PreferenceManager.getDefaultSharedPreferences(ContextHolder.instance.getContext()).edit().remove(key).apply()
    }
}

/** Whether the app lock is showing now. */
class AppLockState private constructor() {
    @Volatile
    var active: Boolean = false

    companion object {
        private val instance = AppLockState()

        @JvmStatic
        fun getInstance(): AppLockState = instance
    }
}

/** What the app keeps for the current session: entries by key, the current one, pending bodies. */
class SessionCache private constructor() {
    val entries: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()

    @Volatile
    var current: Any? = null

    val bodies: MutableList<Any?> = java.util.concurrent.CopyOnWriteArrayList()

    companion object {
        private val instance = SessionCache()

        @JvmStatic
        fun getInstance(): SessionCache = instance
    }
}

/** Refreshes what the app shows when it resumes or pauses: runs the refresh actions registered. */
class StateRefresher private constructor() {
    private val actions = java.util.concurrent.CopyOnWriteArrayList<Runnable>()

    fun add(action: Runnable) {
        actions.add(action)
    }

    fun refresh() = actions.forEach { it.run() }

    companion object {
        private val instance = StateRefresher()

        @JvmStatic
        fun getInstance(): StateRefresher = instance
    }
}
