package app

import android.view.View
import android.widget.FrameLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The conversation screen (navtype conversation_nav): a message typed goes to the NavDoc's send script, and messages stand in order. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {

    private val conversation: MessageNavDoc
        get() = ObjectMapperFactory.getObjectMapper().convertValue(mapOf(
            "id" to "inbox", "navtype" to "conversation_nav", "title" to "Inbox",
            "actions" to mapOf("sendButton" to mapOf("path" to "chats/send-message", "params" to emptyMap<String, Any>())),
        ), NavDoc::class.java) as MessageNavDoc

    @Before
    fun start() {
        Robolectric.buildActivity(PrireRoActivity::class.java).setup()
    }


    @Test
    fun aMessageTypedGoesToTheConversationsSendScript() {
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", pid = "p1")
        val doc = conversation
        val sender = MessageSender(doc, "c1")
        // an empty message is not sent
        sender.sendMessage("", mapOf("p2" to "Pat"), "m1")
        ShadowLooper.idleMainLooper()
        assertNull(sender.outgoing.value)

        sender.sendMessage("See you there", mapOf("p2" to "Pat"), "m1")
        ShadowLooper.idleMainLooper()
        val message = sender.outgoing.value!!
        assertEquals(mapOf("p2" to "Pat"), message["participants"])
        assertEquals(listOf("See you there", "c1", "m1"), listOf(message["body"], message["conversation_id"], message["previous_message_id"]))
        // the send script carries the message, not as the first of the conversation (it follows m1)
        val params = doc.actions.sendButton.params!!
        assertEquals(message, params["message"])
        assertEquals(false, params["brand_new"])
    }

    @Test
    fun messagesStandInTheOrderTheyWereSentOnceEach() {
        val doc = conversation
        // with no event open a row's values are the message's own (an open event's stop at a hidden string)
        val rows = doc.rowInfoCalculator
        fun row(vararg values: Pair<String, Any>) = rows.preCalculateRow(RenderValues(mapOf(*values))) as ConversationRowInfo
        val adapter = ConversationAdapter(doc, MessageSender(doc, "c1"), emptyMap())

        adapter.addMessage(row("_id" to "m2", "body" to "second", "timestamp" to 200L))
        adapter.addMessage(row("_id" to "m1", "body" to "first", "timestamp" to 100L))
        // a message without an id is not shown; one already shown is replaced in place
        adapter.addMessage(row("body" to "no id", "timestamp" to 150L))
        adapter.addMessage(row("_id" to "m2", "body" to "second, edited", "timestamp" to 200L))

        val shown = adapter.list.map { (it as ConversationRowInfo).messageId to it.messageText }
        assertEquals(listOf("m1" to "first", "m2" to "second, edited"), shown)
        assertEquals("m2", adapter.lastItem?.messageId)
    }

    @Test
    fun aSendersNameAndTheTimeStandOnceForARunOfMessages() {
        val doc = conversation
        val rows = doc.rowInfoCalculator
        fun row(id: String, from: String, body: String) =
            (rows.preCalculateRow(RenderValues(mapOf("_id" to id, "from" to from, "body" to body))) as ConversationRowInfo)
                .apply { timeText = "10:01" }
        val adapter = ConversationAdapter(doc, MessageSender(doc, "c1"), mapOf("p2" to "Pat", "p3" to "Sam"))
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        val first = row("m1", "p2", "Hello")
        val second = row("m2", "p2", "Are you there?")
        val other = row("m3", "p3", "Hi")

        // the first of a run from one sender is headed by the sender's name
        adapter.setupViews(holder, first, other, second)
        assertEquals("Pat\nHello", holder.body.text.toString())
        // the next of the run is not; the time shows on the run's last message only
        assertEquals(View.GONE, holder.time.visibility)
        adapter.setupViews(holder, second, first, ConversationRowInfo())
        assertEquals("Are you there?", holder.body.text.toString())
        assertEquals(View.VISIBLE, holder.time.visibility)
    }

    @Test
    fun aMessageShownInARowThatLastShowedADayHasTheMessagesTextSize() {
        val doc = conversation
        val rows = doc.rowInfoCalculator
        fun row(vararg values: Pair<String, Any>) = rows.preCalculateRow(RenderValues(mapOf(*values))) as ConversationRowInfo
        val adapter = ConversationAdapter(doc, MessageSender(doc, "c1"), emptyMap())
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        val messageSize = holder.body.textSize

        // the day's heading is small; the message that the recycled row shows next is not
        adapter.themeView(holder, row("_id" to "d1").apply { dateText = "Today" }, true)
        assertTrue(holder.body.textSize < messageSize)
        adapter.themeView(holder, row("_id" to "m1", "body" to "Hello"), true)
        assertEquals(messageSize, holder.body.textSize)
    }
}
