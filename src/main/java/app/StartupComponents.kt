package app

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/** A piece of work the start runs once (Injection.initInjection runs the monitoring start). */
fun interface StartupTask {
    fun run()
}

/**
 * The monitoring service's start. The build has no monitoring service (Datadog's v1 SDK is not
 * served), so the task it hands out has nothing to start.
 */
object DatadogInitializerFactory {
    fun create(): StartupTask = StartupTask { }
}

/** The components built at start rather than on first use; the default builds none ahead. */
interface EagerComponents

object DefaultEagerComponents : EagerComponents

/** What a component is built from, and the component built; nothing reads either's members. */
class DefaultComponentSpec

class Component(val spec: DefaultComponentSpec)

object ComponentFactory {
    fun create(spec: DefaultComponentSpec): Component = Component(spec)
}

/** The application context, for code that runs before a Context is handed to it. */
object ApplicationContextHolder {
    @Volatile
    private var current: Context? = null

    /** Throws IllegalStateException until the Application has set it. */
    val context: Context
        get() = current ?: throw IllegalStateException("The application context is not set yet")

    @JvmStatic
    fun set(value: Context) {
        current = value.applicationContext ?: value
    }

    @JvmStatic
    fun get(): Context? = current
}

/** The one instance of the app's shared state, bound to the application context. */
class SharedInstance private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: SharedInstance? = null

        @JvmStatic
        fun getInstance(context: Context): SharedInstance =
            instance ?: synchronized(this) { instance ?: SharedInstance(context.applicationContext ?: context).also { instance = it } }
    }
}

/** The network pieces the start hands on: the context, the shared client and the app scope. */
object NetworkComponents {
    lateinit var context: Context
        private set
    lateinit var client: OkHttpClient
        private set
    lateinit var scope: CoroutineScope
        private set

    fun initialize(context: Context, client: OkHttpClient, scope: CoroutineScope) {
        this.context = context
        this.client = client
        this.scope = scope
    }
}

/** Deletes what the directory holds and keeps the directory itself. */
fun File.cleanDirectory() {
    listFiles()?.forEach { if (!it.deleteRecursively()) throw java.io.IOException("Unable to delete $it") }
}
