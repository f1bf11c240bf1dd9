package com.prirero.android.fragments.conversation

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.ArrayAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.EventHolder
import app.MessageSender
import app.NewMessageFragmentView
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.LandingPage
import o.RecipientClickListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/**
 * The new-message screen (navtype newmessage_nav): opened by opennav, it sends a message to the
 * people chosen, with the sender first, as the first message of a new conversation. (Opening the
 * screen reaches NewMessageNavFragment, but NavFrg.onCreate stops at the hidden home-id lookup of
 * isHomeFragment, so its view is built here as onCreateView builds it.)
 */
@RunWith(RobolectricTestRunner::class)
class NewMessageTest {

    @get:Rule val landing = LandingPage(withBackend = true)
    private val backend get() = landing.backend
    private val activity get() = landing.activity

    private val doc = mapOf(
        "id" to "write", "navtype" to "newmessage_nav", "title" to "New message",
        "mustache_templates" to mapOf("id" to "{{pid}}", "name" to "{{first_name}} {{last_name}}"),
        "actions" to mapOf("sendButton" to mapOf("path" to "chats/send-message", "params" to emptyMap<String, Any>())),
    )

    @Before
    fun start() {
        EventHolder.getInstance().event = PrireRoEvent(
            eid = "demo", pid = "p1", nodeUrl = backend.baseUrl(),
            user = mapOf("pid" to "p1", "first_name" to "Dana", "last_name" to "Demo"),
        )
    }

    @Test
    fun opennavOpensTheNewMessageScreen() {
        val target = "prirero://opennav?" + URLEncoder.encode(ObjectMapperFactory.getObjectMapper().writeValueAsString(doc), "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))

        // the main looper runs only until the navigation is done, not the screen's creation
        val looper = shadowOf(Looper.getMainLooper())
        repeat(500) {
            if (activity.navController.currentDestination?.id == R.id.fragment_newmessage_nav) return@repeat
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        assertEquals(R.id.fragment_newmessage_nav, activity.navController.currentDestination?.id)
        val opened = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as MessageNavDoc
        assertEquals("write", opened.id)
    }

    @Test
    fun aNewMessageGoesToThePeopleChosenWithTheSenderFirst() {
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(doc, NavDoc::class.java) as MessageNavDoc
        val screen = NewMessageNavFragment()
        NavFrg::class.java.getDeclaredField("_navDoc").apply { isAccessible = true }.set(screen, navDoc)
        val view = NewMessageFragmentView(screen, navDoc, LayoutInflater.from(activity).inflate(R.layout.fragment_new_message, null))
        view.adapter = ArrayAdapter<Recipient>(activity, R.layout.autocomplete_row, R.id.text)

        val sam = Recipient(mapOf("pid" to "p2", "first_name" to "Sam", "last_name" to "Speaker"), navDoc.mustacheTemplates)
        // picked from the suggestions, as the recipients field's click listener picks
        view.adapter!!.add(sam)
        RecipientClickListener(view).onItemClick(ListView(activity).apply { adapter = view.adapter }, null, 0, 0)
        assertEquals(0, view.adapter!!.count)
        // a person chosen twice, and the sender, are not added again
        view.addRecipient(sam)
        view.addRecipient(sam)
        view.addRecipient(Recipient("p1", "Dana Demo"))
        assertEquals(listOf("p2"), view.selectedRecipients.map { it.id })
        // the newest chosen person's chip stands first under the field
        assertEquals(sam, view.holder.autocompleteContainer.container.getChildAt(0).tag)

        val participants = screen.getAllParticipants()
        assertEquals(listOf("p1" to "Dana Demo", "p2" to "Sam Speaker"), participants.toList())

        // the screen's view model: a new conversation, whose first message goes to the send script
        val sender = MessageSender.Factory(navDoc).create(MessageSender::class.java)
        sender.sendMessage("Coffee at ten?", participants)
        ShadowLooper.idleMainLooper()
        val message = sender.outgoing.value!!
        assertEquals(participants, message["participants"])
        assertEquals("root", message["previous_message_id"])
        assertEquals(true, navDoc.actions.sendButton.params!!["brand_new"])

        // a chip's icon takes its person off the message and back to the suggestions
        view.holder.autocompleteContainer.container.getChildAt(0).findViewById<View>(R.id.icon).performClick()
        assertEquals(emptyList<Recipient>(), view.selectedRecipients)
        assertEquals(sam, view.adapter!!.getItem(0))
    }
}
