/*
 * Tests the bottom navigation bar on a landing page with a backend. show() puts tabs straight into
 * the view model's private live value. showTabsOffline makes the backend's event current, starts
 * the connectivity monitor and then reports the network lost, so the bar greys tabs by the event's
 * offline settings. The tests check which tabs are enabled, the actions a tab or an offline-home
 * row broadcasts to the activity, and the saved selection when fewer tabs come back.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.domain.data.model.PrireRoEvent
import common.MutableLiveValue
import o.AppServices
import o.LandingPage
import o.makeCurrent
import o.openNav
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The activity's bottom bar (BottomNavigationNavFragment on BottomNavigationViewModel). The tabs' load stops at the
 * hidden key of the event's documents, so the test hands the view model the tabs that the load would give. Which tabs
 * work offline is the event's: its actions document enables "agenda" (the backend stand-in's event).
 */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {
    @get:Rule
    val landing = LandingPage(withBackend = true)
    private val activity get() = landing.activity
    private val backend get() = landing.backend

    /**
     * Each tab gets one opennav action whose nav_id is its lowercased title, so Agenda gives
     * agenda.
     */
    private fun tab(title: String) = BottomNavItem().apply {
        this.title = title
        actions = listOf(hashMapOf("method" to "opennav", "params" to hashMapOf<String, Any>("nav_id" to title.lowercase())))
    }

    /**
     * Writes prepareItems' output into the private _bottomNavItems by reflection, so the bar
     * updates through its usual observer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun show(viewModel: BottomNavigationViewModel, items: List<BottomNavItem>) =
        (BottomNavigationViewModel::class.java.getDeclaredField("_bottomNavItems").apply { isAccessible = true }
            .get(viewModel) as MutableLiveValue<List<BottomNavItem>>).update(viewModel.prepareItems(items))

    /** The backend's event made current ([edit] changes its document first), its tabs shown, and the connection lost. */
    @Suppress("UNCHECKED_CAST")
    private fun showTabsOffline(edit: (MutableMap<String, Any?>) -> Unit = {}): BottomNavigationView {
        // A shallow copy of the backend's event document, so edit can replace top-level entries
        // without touching the backend's own map.
        val doc = backend.eventDocument().toMutableMap().also(edit)
        // Only eid, manifest and eventActions are set; test 508 shows the manifest deciding which
        // tabs stay enabled offline.
        makeCurrent(PrireRoEvent(eid = "demo", manifest = doc["manifest"] as Map<String, Any?>, eventActions = doc["eventActions"] as Map<String, Any?>))
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val viewModel = ViewModelProvider(activity)[BottomNavigationViewModel::class.java]
        // Called before the loss below, which is delivered to the shadow manager's registered
        // network callbacks.
        AppServices.connectivityMonitor()
        show(viewModel, listOf(tab("Home"), tab("Agenda"), tab("Chats"), tab("More")))
        // The bar has four items once its observer has applied the list.
        runUntil { bar.menu.size() == 4 }
        // offline (a second after the connection went)
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // activeNetwork!! needs a default network on the shadow manager, and each registered
        // callback then hears the loss.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        // Just over one second of looper time, so the delayed offline state is applied before the
        // bar is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        return bar
    }

    @Test
    fun theBarShowsTheTabsGreysThoseThatDontWorkOfflineAndATabRunsItsActions() {
        val bar = showTabsOffline()
        assertEquals(listOf("Home", "Agenda", "Chats", "More"), (0 until 4).map { bar.menu.getItem(it).title.toString() })
        assertEquals(View.VISIBLE, bar.visibility)
        // the first and last tabs stay, and those whose action the event enables offline
        assertEquals(listOf(true, true, false, true), (0 until 4).map { bar.menu.getItem(it).isEnabled })

        // a tab sends its actions to the activity
        val targets = mutableListOf<Any?>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { targets += intent.getSerializableExtra("target_object") }
        }, IntentFilter(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION))
        // The item with id 1 is Agenda, and the broadcast tags its action with _tab_id 1.
        bar.findViewById<View>(1).performClick()
        // LocalBroadcastManager delivers through the main looper, so idling is needed before
        // targets is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(mapOf("method" to "opennav", "params" to mapOf("nav_id" to "agenda", "_tab_id" to "1"))), targets)
    }

    @Test
    fun aTabRowOfTheOfflineHomeSelectsItsTabInTheBar() {
        showTabsOffline()
        // Opens the offline home page while the bar's tabs are already set and offline.
        openNav(activity, """{"nav_id":"offline_home"}""", R.id.fragment_offline_home)
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Re-reads the Compose tree on each call, since the view may have no content at first.
        val agendaRow = {
            ((activity.currentFragment?.view as? ComposeView)?.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.rootSemanticsNode?.all().orEmpty()
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Agenda" }
        }
        runUntil { agendaRow() != null }
        val targets = mutableListOf<Any?>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { targets += intent.getSerializableExtra("target_object") }
        }, IntentFilter(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION))
        // The text node itself may hold no click action, so the walk goes up the parents to the
        // first node with OnClick and invokes it.
        generateSequence(agendaRow()) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        runUntil { targets.isNotEmpty() }
        // The row sends the same action, with the same _tab_id, as the Agenda tab in the bar.
        assertEquals(listOf(mapOf("method" to "opennav", "params" to mapOf("nav_id" to "agenda", "_tab_id" to "1"))), targets)
    }

    @Test
    fun eventDataReplicatedAfterTheTabsCameBackFewerThanTheSelectedOneGoesOnToReloadThem() {
        // No offline setup is done here, so no event is current.
        val viewModel = ViewModelProvider(activity)[BottomNavigationViewModel::class.java]
        show(viewModel, listOf(tab("Home"), tab("Agenda"), tab("Chats"), tab("More")))
        // More is selected among four tabs, then a list of only two tabs comes back.
        viewModel.selectItem("More")
        show(viewModel, listOf(tab("Home"), tab("More")))

        // the reload itself stops where fetchSource alone stops (here no event is open)
        val reload = runCatching { viewModel.fetchSource() }.exceptionOrNull()?.javaClass
        // The exception classes, or two nulls, are equal only if onDataReplicated went on to the
        // same fetch.
        assertEquals(reload, runCatching { viewModel.onDataReplicated() }.exceptionOrNull()?.javaClass)
        // No selection is kept once the reload has been attempted.
        assertEquals(null, viewModel.savedSelection)
    }

    @Test
    fun withTheEventsOfflineModeOffOnlyTheFirstAndLastTabsStayOffline() {
        // With offline mode disabled for android in the nested manifest, Agenda is greyed as well,
        // unlike in the first test.
        val bar = showTabsOffline { it["manifest"] = mapOf("manifest" to mapOf("offline-mode" to mapOf("enabled" to mapOf("android" to false)))) }
        assertEquals(listOf(true, false, false, true), (0 until 4).map { bar.menu.getItem(it).isEnabled })
    }
}
