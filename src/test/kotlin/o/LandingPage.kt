package o

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.EventBackend
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking

/**
 * A screen test's start, as the app starts: the backend stand-in (with [withBackend]), a fresh LocalBroadcastManager
 * (one per process: no earlier test's activity runs the actions), PrireRoActivity up to the landing page (the splash
 * moves on once the database has counted the events). After the test the backend stops;
 * TestMainApplication destroys the activity and drops the event (with its settings).
 */
class LandingPage(private val withBackend: Boolean = false) : ExternalResource() {
    lateinit var backend: EventBackend
    lateinit var screen: ActivityController<PrireRoActivity>
    val activity: PrireRoActivity get() = screen.get()

    override fun before() {
        if (withBackend) backend = EventBackend.start(0)
        screen = startAtLanding()
    }

    override fun after() {
        if (withBackend) backend.stop()
    }
}

/** [event] with the columns that the events table requires and the test leaves out empty (its appEIDPID "<eid>-<pid>"). */
fun storable(event: PrireRoEvent) = event.copy(eid = event.eid.orEmpty(), pid = event.pid.orEmpty(),
    appEIDPID = event.appEIDPID ?: "${event.eid}-${event.pid}", actCode = event.actCode.orEmpty(), authKey = event.authKey.orEmpty(),
    imgUrl = event.imgUrl.orEmpty(), languages = event.languages.orEmpty(), mixPanelPID = event.mixPanelPID.orEmpty(),
    activationUUID = event.activationUUID.orEmpty(), privateKey = event.privateKey.orEmpty(), nodeUrl = event.nodeUrl.orEmpty(),
    parentEvent = event.parentEvent.orEmpty(), categoryId = event.categoryId.orEmpty(), analyticsEndpoint = event.analyticsEndpoint.orEmpty(),
    offlineBannerUrl = event.offlineBannerUrl.orEmpty(), timeZoneName = event.timeZoneName ?: "UTC", stage = event.stage.orEmpty(),
    anonymizedPid = event.anonymizedPid.orEmpty(), whiteLabelDomain = event.whiteLabelDomain.orEmpty())

/**
 * [event] becomes the current one as the app makes an event current (EventRepository.saveEvent: its translations and
 * settings take effect, and it is stored), [storable].
 */
fun makeCurrent(event: PrireRoEvent) = runBlocking { Injection.eventRepository().saveEvent(storable(event)) }

/** A fresh LocalBroadcastManager and PrireRoActivity up to the landing page (LandingPage's start, for a test that needs no rule). */
fun startAtLanding(): ActivityController<PrireRoActivity> {
    LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    val screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
    runUntil { screen.get().navController.currentDestination?.id == R.id.fragment_landing }
    return screen
}

/**
 * Opens [doc] by an opennav action through [activity]'s broadcast and runs until [destination] shows, letting the
 * tasks' errors go: a NavFrg screen's onCreate stops at the hidden home-id lookup of isHomeFragment.
 */
fun openNav(activity: PrireRoActivity, doc: String, destination: Int) {
    LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
        .putExtra("target", "prirero://opennav?" + URLEncoder.encode(doc, "UTF-8")))
    runUntil(letErrorsGo = true) { activity.navController.currentDestination?.id == destination }
}

/**
 * Runs the main looper a task at a time, while work off it goes on, until [done] holds (500 rounds at most); with
 * [letErrorsGo] a task that throws is passed over.
 */
fun runUntil(letErrorsGo: Boolean = false, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(500) {
        if (done()) return
        if (looper.isIdle) Thread.sleep(20) else if (letErrorsGo) runCatching { looper.runOneTask() } else looper.runOneTask()
    }
}

/** Idles the main looper until [done] holds (200 rounds at most), while requests run on their own threads. */
fun waitFor(done: () -> Boolean): Boolean {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(25)
    }
    return false
}

/** FileProvider keeps its roots per process, and each test's app has another data folder. */
fun forgetFileRoots() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/**
 * Gives [screen] [view] as its view, with a resumed view lifecycle, and shows it in [activity], as the fragment's
 * lifecycle would after a NavFrg screen's onCreate, which stops at the hidden home-id lookup of isHomeFragment.
 */
fun showView(activity: Activity, screen: Fragment, view: View) {
    Fragment::class.java.getDeclaredField("mView").apply { isAccessible = true }.set(screen, view)
    val owner = Class.forName("androidx.fragment.app.FragmentViewLifecycleOwner")
        .getDeclaredConstructor(Fragment::class.java, ViewModelStore::class.java, Runnable::class.java)
        .apply { isAccessible = true }.newInstance(screen, ViewModelStore(), Runnable {})
    owner.javaClass.getDeclaredMethod("initialize").apply { isAccessible = true }.invoke(owner)
    owner.javaClass.getDeclaredMethod("performRestore", Bundle::class.java).apply { isAccessible = true }.invoke(owner, null)
    owner.javaClass.getDeclaredMethod("handleLifecycleEvent", Lifecycle.Event::class.java).apply { isAccessible = true }
        .invoke(owner, Lifecycle.Event.ON_RESUME)
    Fragment::class.java.getDeclaredField("mViewLifecycleOwner").apply { isAccessible = true }.set(screen, owner)
    activity.setContentView(view)
}

/** The view and every view under it. */
fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

/** The colour that [view] draws its text [text] in, as laid out. */
fun textColor(view: ComposeView, text: String): Color {
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    val node = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
    val layouts = mutableListOf<TextLayoutResult>()
    node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
    return layouts.single().layoutInput.style.color
}
