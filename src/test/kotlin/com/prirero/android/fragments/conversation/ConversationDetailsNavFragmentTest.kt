/*
 * Robolectric tests of the conversation details screen. openDetails follows the path every test
 * shares. It navigates with the conversation's arguments and expects idling to throw from
 * isHomeFragment. It then sets an event whose pid is an admin, builds the fragment's view by
 * calling performCreateView through reflection, and calls onCreateOptionsMenu, which is expected
 * to throw from RenderValues. The tests then give the details an inline Enum data source and call
 * onReloadTriggered. Kick and rename actions count as sent once the log shows ReflectionCache
 * together with emitScriptAnswer, which stopsAtTheScriptPath polls for.
 */
package com.prirero.android.fragments.conversation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.EventHolder
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.PrireRoEditText
import com.prirero.android.utils.ObjectMapperFactory
import common.PersonView
import o.LandingPage
import o.NavDocNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu

/** The conversation's details screen, opened by the conversation screen's Details action. */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailsNavFragmentTest {

    @get:Rule val landing = LandingPage()
    private val activity get() = landing.activity

    /**
     * A new document is parsed on each access. Chat name "Team", admin list [p1], the
     * participantInteractions and renameChatRoom paths, and a details document.
     */
    private val conversation: MessageNavDoc
        get() = ObjectMapperFactory.getObjectMapper().readValue("""{"id":"chat","navtype":"conversation_nav","chat_name":"Team",
            "ds_context":{"conversation_id":"c1"},"admin_pid_list":["p1"],
            "actions":{"participantInteractions":{"path":"chats/participant-interactions"},"renameChatRoom":{"path":"chats/rename"}},
            "details":{"id":"chat_details"}}""",
            NavDoc::class.java) as MessageNavDoc

    /**
     * Opened as the conversation screen's Details item opens it; NavFrg.onCreate stops at the hidden
     * home-id lookup, so the fragment's own view and then its menu are made as the FragmentManager
     * makes them (the menu's toolbar items stop at the hidden values of an open event).
     */
    private fun openDetails(): Triple<ConversationDetailsNavFragment, View, Toolbar> {
        activity.navController.navigate(R.id.to_fragment_conversation_detail, NavDocNavigation.buildArguments(conversation, false, true), null)
        // The expected throw must come from isHomeFragment, so that any other failure still fails
        // the test.
        val stop = assertThrows(IndexOutOfBoundsException::class.java) { ShadowLooper.idleMainLooper() }
        assertTrue(stop.stackTrace.any { it.methodName == "isHomeFragment" })
        val destination = activity.navController.currentDestination as FragmentNavigator.Destination
        assertEquals(ConversationDetailsNavFragment::class.java.name, destination.className)
        // the user, an admin of the conversation, once the screen's title is made (an open event's values are hidden)
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", pid = "p1")

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.fragments.filterIsInstance<ConversationDetailsNavFragment>().single()
        // The container is a throwaway FrameLayout; only the view that the fragment returns is
        // used.
        Fragment::class.java.getDeclaredMethod("performCreateView", LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            .apply { isAccessible = true }
            .invoke(fragment, LayoutInflater.from(activity), FrameLayout(activity), null)
        ShadowLooper.idleMainLooper()
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.fragment_toolbar_id)
        // The rename test reads item 0 of this toolbar's menu after this call.
        val menuStop = assertThrows(ArrayIndexOutOfBoundsException::class.java) { fragment.onCreateOptionsMenu(toolbar.menu, MenuInflater(activity)) }
        assertTrue(menuStop.stackTrace.any { it.className.endsWith("RenderValues") })
        return Triple(fragment, fragment.requireView(), toolbar)
    }

    @Test
    fun theDetailsActionOpensTheScreenWithTheParticipantsAndAnAdminKicksOne() {
        val (fragment, view) = openDetails()
        // the details' source answers once the screen stands, and the screen's reload loads it
        fragment.navDoc.details.dataSource = ObjectMapperFactory.getObjectMapper().convertValue(mapOf("source_type" to "Enum",
            "source" to mapOf("participants" to mapOf("p1" to mapOf("full_name" to "Ann Lee"),
                "p2" to mapOf("full_name" to "Pat Kim", "description" to "Speaker")))), DataSource::class.java)
        // The data source is replaced after the view exists, and the reload reads the new one.
        fragment.onReloadTriggered()
        ShadowLooper.idleMainLooper()

        val rows = view.findViewById<LinearLayout>(R.id.participantsContainer)
        // Each row is a PersonView; its name text is read in display order.
        val names = (0 until rows.childCount).map { (rows.getChildAt(it) as PersonView).findViewById<TextView>(R.id.name).text.toString() }
        assertEquals(listOf("Ann Lee", "Pat Kim"), names)
        // The member count matches the number of participants in the source.
        assertEquals("2", view.findViewById<TextView>(R.id.membersCount).text.toString())
        assertEquals("Speaker", rows.getChildAt(1).findViewById<TextView>(R.id.description).text.toString())
        // an admin gets the kick menu on the others' rows, never on the own row
        assertEquals(View.INVISIBLE, (rows.getChildAt(0) as PersonView).overflow.visibility)
        assertEquals(View.VISIBLE, (rows.getChildAt(1) as PersonView).overflow.visibility)

        // kicking a participant is confirmed, then sent to the server's participant script (a hidden path)
        (rows.getChildAt(1) as PersonView).overflow.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Item 0 of the row's popup is the kick action, and its listener is called directly.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        // The log is cleared so that only lines logged after the confirmation can satisfy the
        // poll.
        ShadowLog.clear()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(stopsAtTheScriptPath())
    }

    @Test
    fun aParticipantWithAnEmptyNameIsListed() {
        val (fragment, view) = openDetails()
        fragment.navDoc.details.dataSource = ObjectMapperFactory.getObjectMapper().convertValue(mapOf("source_type" to "Enum",
            "source" to mapOf("participants" to mapOf("p1" to mapOf("full_name" to "Ann Lee"), "p2" to mapOf("full_name" to "")))), DataSource::class.java)
        fragment.onReloadTriggered()
        ShadowLooper.idleMainLooper()
        // A participant with an empty full_name still gets its own row.
        assertEquals(2, view.findViewById<LinearLayout>(R.id.participantsContainer).childCount)
    }

    /**
     * Up to 100 rounds, each idling the main looper and sleeping 20 ms, then one final check. This
     * gives the send on another thread about two seconds to log.
     */
    private fun stopsAtTheScriptPath(): Boolean {
        // Both substrings must appear in the same log message.
        fun stopped() = ShadowLog.getLogs().any { it.msg.contains("ReflectionCache") && it.msg.contains("emitScriptAnswer") }
        repeat(100) {
            if (stopped()) return true
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return stopped()
    }

    @Test
    fun anEditedNameShowsSaveAndSavingRenamesTheChatUpToTheHiddenScriptPath() {
        val (fragment, view, toolbar) = openDetails()
        // Item 0 is the save action; it is hidden until the name differs.
        val save = toolbar.menu.getItem(0)
        val rename = view.findViewById<PrireRoEditText>(R.id.rename)
        // The rename field starts with chat_name, "Team".
        assertEquals("Team", rename.editText.text.toString())
        assertFalse(save.isVisible)

        rename.editText.setText("Keynote team")
        assertTrue(save.isVisible)
        ShadowLog.clear()
        // The save item's action view takes the click, not the menu item itself.
        save.actionView!!.performClick()
        // The document's chat name is updated before the script is sent.
        assertEquals("Keynote team", fragment.navDoc.chatName)
        // the rename script is sent to the server; building its address is a hidden lookup
        assertTrue(stopsAtTheScriptPath())
    }
}
