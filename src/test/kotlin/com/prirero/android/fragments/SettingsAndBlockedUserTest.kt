package com.prirero.android.fragments

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.EventHolder
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.event.edit.EditLockCodePreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.LandingPage
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/** The app settings (openappsettings) and the blocked-user screen (blockuser's confirm), opened as the app's actions open them. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndBlockedUserTest {

    @get:Rule val landing = LandingPage()
    private val activity get() = landing.activity

    @Before
    fun start() {
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", pid = "p1", appEIDPID = "demo-p1", user = mapOf("pid" to "p1"))
    }

    private fun send(action: String, params: String) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://$action?" + URLEncoder.encode(params, "UTF-8")))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun openappsettingsShowsTheSettingsWithTheEventLocksCodePreference() {
        // with an event lock in the manifest the screen looks its preference up by a hidden key and stops there
        send("openappsettings", "{}")

        assertEquals(R.id.fragment_settings, activity.navController.currentDestination?.id)
        val settings = activity.currentFragment as SettingsFragment
        assertTrue(settings.preferenceScreen.getPreference(0) is EditLockCodePreference)
    }

    @Test
    fun blockuserBlocksThenTheBlockedUserScreenUnblocks() {
        send("blockuser", """{"pid":"p2"}""")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.fragment_blocked_user, activity.navController.currentDestination?.id)
        runUntil { blocked() == listOf("p2") }
        assertEquals(listOf("p2"), blocked())

        // the screen's unblock button asks again; its confirm deletes the row and leaves the screen
        val screen = activity.currentFragment!!.requireView() as ComposeView
        val unblock = Injection.trHelper().getString("block_user.blocked_screen.button_unblock")
        val root = (screen.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        root.all().first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == unblock } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        runUntil { blocked().isEmpty() }
        assertEquals(emptyList<String>(), blocked())
        assertTrue(activity.navController.currentDestination?.id != R.id.fragment_blocked_user)
    }

    private fun blocked() = runBlocking { Injection.repository().database.dao().getBlockedUsersFlow("demo-p1").first() }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
}
