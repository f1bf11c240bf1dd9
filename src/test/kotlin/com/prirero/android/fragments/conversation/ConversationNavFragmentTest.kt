/*
 * Robolectric tests of the conversation screen. A broadcast opennav with a conversation_nav
 * document must reach ConversationNavFragment's destination; the test expects idling to throw from
 * isHomeFragment and checks the destination after that. The other two tests build
 * ConversationNavView directly over an inflated layout and an unattached fragment. One checks the
 * compose bar's enabled state and the one-time read of messageText, and the other checks the toast
 * for a failed send.
 */
package com.prirero.android.fragments.conversation

import android.content.Intent
import android.view.LayoutInflater
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.ConversationNavView
import o.ContrastEditText
import o.LandingPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.URLEncoder

/** A conversation_nav NavDoc opens the conversation screen. */
@RunWith(RobolectricTestRunner::class)
class ConversationNavFragmentTest {

    @get:Rule val landing = LandingPage()
    private val activity get() = landing.activity

    /**
     * Opening the screen reaches ConversationNavFragment, but NavFrg.onCreate stops
     * at the hidden home-id lookup of isHomeFragment, so its view (the messages, the compose bar)
     * is not made; the sending is checked through its model (app.ConversationTest).
     */
    @Test
    fun opennavOpensTheConversationScreenUpToTheHiddenHomeLookup() {
        // A one-message Enum source with the conversation id in ds_context.
        val doc = """{"id":"chat","navtype":"conversation_nav","title":"Pat","ds_context":{"conversation_id":"c1"},
            "data_source":{"source_type":"Enum","source":[{"_id":"m1","from":"p2","body":"See you at the keynote?"}]}}"""
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://opennav?" + URLEncoder.encode(doc, "UTF-8")))
        // Only a throw from isHomeFragment is accepted; the destination is checked after it.
        val stop = assertThrows(IndexOutOfBoundsException::class.java) { ShadowLooper.idleMainLooper() }
        assertTrue(stop.stackTrace.any { it.methodName == "isHomeFragment" })

        val destination = activity.navController.currentDestination as FragmentNavigator.Destination
        assertEquals(R.id.fragment_conversation_nav, destination.id)
        assertEquals(ConversationNavFragment::class.java.name, destination.className)
    }

    @Test
    fun theComposeBarSendsOnlyWithTextAndATextIsReadOnce() {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id":"chat","navtype":"conversation_nav","data_source":{"source_type":"Enum","source":[]}}""", NavDoc::class.java) as MessageNavDoc
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_conversation_nav, null)
        // The fragment is never attached; only the view object and its inflated layout are used.
        val page = ConversationNavView(ConversationNavFragment(), doc, root)
        // setupInput wires the compose bar that is checked below.
        page.setupInput()
        val input = root.findViewById<ContrastEditText>(R.id.action_edit_text)

        // With text in the bar, the input must stay enabled.
        input.setText("On my way")
        assertTrue(input.isEnabled)
        // Reading messageText also empties the bar, so the two reads below must stay in this
        // order.
        assertEquals("On my way", page.messageText)
        // read once: the bar is emptied, and an empty bar can't send
        assertEquals("", page.messageText)
        assertFalse(input.isEnabled)
    }

    @Test
    fun aMessageThatFailsToSendIsToldWithItsCode() {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id":"chat","navtype":"conversation_nav","data_source":{"source_type":"Enum","source":[]}}""", NavDoc::class.java) as MessageNavDoc
        // Same empty Enum document as the previous test.
        val page = ConversationNavView(ConversationNavFragment(), doc, LayoutInflater.from(activity).inflate(R.layout.fragment_conversation_nav, null))

        page.onError(IOException("offline"))
        // The toast is shown only after the main looper runs.
        ShadowLooper.idleMainLooper()
        // The toast's text is passed as the message, so a failure shows what was shown. The text
        // must end with " (1282)".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(" (1282)"))
    }
}
