package o

import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.EventHolder
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.EventBackend

/**
 * A screen test's start, as the app starts: the backend stand-in (with [withBackend]), a fresh LocalBroadcastManager
 * (one per process: no earlier test's activity runs the actions), PrireRoActivity up to the landing page (the splash
 * moves on once the database has counted the events). After the test the current event goes and the backend stops;
 * TestMainApplication destroys the activity.
 */
class LandingPage(private val withBackend: Boolean = false) : ExternalResource() {
    lateinit var backend: EventBackend
    lateinit var screen: ActivityController<PrireRoActivity>
    val activity: PrireRoActivity get() = screen.get()

    override fun before() {
        if (withBackend) backend = EventBackend.start(0)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_landing }
    }

    override fun after() {
        EventHolder.getInstance().currentEvent = null
        if (withBackend) backend.stop()
    }
}

/** Runs the main looper a task at a time, while work off it goes on, until [done] holds (500 rounds at most). */
fun runUntil(done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(500) {
        if (done()) return
        if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }
}
