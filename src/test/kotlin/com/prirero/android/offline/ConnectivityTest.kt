package com.prirero.android.offline

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import o.AppServices
import o.ConnectionState
import o.ConnectionStateReceiver
import o.LandingPage
import o.makeCurrent
import o.openNav
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The connection monitor and what follows a lost connection: the offline dialog, the "online" toast, the offline mode.
 * The monitor's lost/regained broadcast stops at its hidden action: the receiver is handed its intent here.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {
    @get:Rule
    val landing = LandingPage(withBackend = true)
    private val activity get() = landing.activity

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes(view: View) = ((view as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode.all()

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()

    /** The device's network goes ([lost]) or comes back, as the monitor's network callbacks hear it. */
    private fun network(lost: Boolean) {
        AppServices.connectivityMonitor()
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        shadowOf(manager).networkCallbacks.forEach { if (lost) it.onLost(network) else it.onAvailable(network) }
    }

    @Test
    fun theMonitorFollowsTheNetwork() {
        val monitor = AppServices.connectivityMonitor()
        assertEquals(ConnectionState.Online, monitor.connectionState.value)
        network(lost = true)
        assertEquals(ConnectionState.Offline, monitor.connectionState.value)
        network(lost = false)
        assertEquals(ConnectionState.Online, monitor.connectionState.value)
    }

    @Test
    fun aLostConnectionShowsTheOfflineDialogWhoseOfflineModeOpensTheOfflineHome() {
        network(lost = true)
        ConnectionStateReceiver(activity).onReceive(activity, Intent().putExtra("STATE_EXTRA", "STATE_CONNECTION_LOST"))
        runUntil { activity.supportFragmentManager.fragments.any { it is OfflineDialog && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<OfflineDialog>().single()
        try {
            // the dialog's refresh icon turns without end: the looper is run a task at a time, never to idle
            val useOffline = { nodes(dialog.requireView()).firstOrNull { text(it) == "Use offline" } }
            runUntil { (dialog.view as? ComposeView)?.childCount == 1 && useOffline() != null }
            useOffline()!!.config[SemanticsActions.OnClick].action!!.invoke()

            runUntil(letErrorsGo = true) { activity.navController.currentDestination?.id == R.id.fragment_offline_home }
            assertEquals(R.id.fragment_offline_home, activity.navController.currentDestination?.id)
            runUntil { activity.supportFragmentManager.fragments.none { it is OfflineDialog } }
            assertTrue(activity.supportFragmentManager.fragments.none { it is OfflineDialog })
            // the offline home's page: the card that tells the app is offline, with its button to check again
            val home = activity.currentFragment!!
            val texts = { (home.view as? ComposeView)?.takeIf { it.childCount == 1 }?.let { nodes(it) }.orEmpty().mapNotNull { text(it) } }
            runUntil { "The event's content saved on this device is shown." in texts() }
            assertTrue(texts().toString(), texts().containsAll(listOf("You are offline", "The event's content saved on this device is shown.", "Refresh")))
        } finally {
            // a dialog left open would keep its icon turning past the test
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theOfflineHomeListsTheMenuRowsThatWorkOffline() {
        // the backend's event: its actions document enables the menu's Agenda, not its Terms
        val doc = landing.backend.eventDocument()
        makeCurrent(PrireRoEvent(eid = "demo", manifest = doc["manifest"] as Map<String, Any?>, eventActions = doc["eventActions"] as Map<String, Any?>,
            menuItems = doc["menuItems"] as Map<String, Any?>))
        openNav(activity, """{"nav_id":"offline_home"}""", R.id.fragment_offline_home)
        val texts = { (activity.currentFragment?.view as? ComposeView)?.takeIf { it.childCount == 1 }?.let { nodes(it) }.orEmpty().mapNotNull { text(it) } }
        runUntil { "Agenda" in texts() }
        assertEquals(texts().toString(), listOf("Agenda"), texts().filter { it in listOf("Agenda", "Terms") })
    }

    @Test
    fun aRegainedConnectionShowsTheOnlineToast() {
        ConnectionStateReceiver(activity).onReceive(activity, Intent().putExtra("STATE_EXTRA", "STATE_CONNECTION_REGAINED"))
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast()
        assertEquals("You are back online", toast.view!!.findViewById<android.widget.TextView>(R.id.toast_message).text.toString())
    }
}
