package o

import android.app.Activity
import android.os.Bundle
import org.robolectric.TestLifecycleApplication
import androidx.test.platform.app.InstrumentationRegistry
import keystore.AndroidKeyStoreStandIn
import java.lang.reflect.Method

/**
 * The app as the tests run it (robolectric.properties): after each test the screens it left open
 * are destroyed, so that work they started off the main thread (the splash's event count, which
 * then navigates) can't land in the next test's start. The main looper's queue is then run out: Compose's
 * main dispatcher waits for a message it posted, and one that the reset between tests drops would stop it
 * for every later test. The process keeps one database and event repository: its tables are emptied and its event dropped, with the event's settings and translations. The Android keystore is a device service: its stand-in goes in before the
 * Application starts.
 */
class TestMainApplication : MainApplication(), TestLifecycleApplication {
    companion object {
        init { AndroidKeyStoreStandIn.install() }
    }

    private val open = mutableListOf<Activity>()

    override fun onCreate() {
        // a device has an ANDROID_ID (Robolectric's is null): the third-party sign-in sends it as the device's id
        android.provider.Settings.Secure.putString(contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4")
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { open += activity }
            override fun onActivityDestroyed(activity: Activity) { open -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        open.toList().forEach { runCatching { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) } }
        // the database and the event repository live as long as the process: the next test starts with empty tables and no event
        Thread { app.Injection.requireDatabase.clearAllTables() }.apply { start(); join() }
        EventRepository::class.java.getDeclaredField("event").apply { isAccessible = true }.set(app.Injection.eventRepository(), null)
        // and the settings (RemoteConfig) and translations that the event brought go with it
        app.Injection.configurationManager.update(null, mapOf("app" to emptyMap<String, Any>(), "manifest" to emptyMap<String, Any>()))
        app.Injection.trHelper().setTranslations(emptyMap())
        runCatching { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runToEndOfTasks() }
    }
}
