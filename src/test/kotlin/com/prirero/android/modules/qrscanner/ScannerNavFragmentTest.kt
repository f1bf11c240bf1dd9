/*
 * Tests the QR scanner screen in two ways. First, opennav with a scanner_nav document must land on
 * the scanner destination, with the parsed ScannerNavDoc in its arguments. Second, a scan answer's
 * header card must take its background colour and its click action from its JSON data. The card is
 * built through the block's creator and lazy load, and its click is caught on the local broadcast
 * that the activity's function channel uses.
 */
package com.prirero.android.modules.qrscanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Looper
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.cardblock.CardBlockCreator
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.openNav
import o.startAtLanding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The QR scanner's screen (navtype scanner_nav) and the card block heading its result sheet. */
@RunWith(RobolectricTestRunner::class)
class ScannerNavFragmentTest {

    /**
     * Shared scanner document; its scan path is what the navigation test reads back from the
     * back-stack arguments.
     */
    private val badges = """{"id":"badges","navtype":"scanner_nav","title":"Scan badges",
        "actions":{"scan":{"path":"leads/scan","params":{"source":"booth"}}}}"""

    /**
     * (The screen's onCreate stops at the hidden home-id lookup of isHomeFragment, as every NavFrg
     * screen's does, so the main looper runs only until the navigation is done.)
     */
    @Test
    fun opennavOfAScannerOpensTheScannerScreen() {
        val activity = startAtLanding().get()
        openNav(activity, badges, R.id.fragment_scanner_nav)

        assertEquals(R.id.fragment_scanner_nav, activity.navController.currentDestination?.id)
        // The document travels as a Serializable under the nav_doc key, so the cast expects the
        // scanner_nav document to be a ScannerNavDoc.
        val doc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as ScannerNavDoc
        assertEquals("leads/scan", doc.actions.scan.path)
    }

    /** The sheet's header card, made as the screen makes it for a scan script's answer. */
    @Test
    fun aScanAnswersHeaderCardTakesItsColourAndActionFromItsData() {
        val context = RuntimeEnvironment.getApplication()
        val result = ObjectMapperFactory.getObjectMapper().readValue("""{"header_card_block":{"id":"pax","type":"card",
            "data":{"content":{},"elements":[],"card_block_theme":{"background_color":"#ff336699"},
            "card_block_action":{"action_path":"leads/open","action_params":{"pax":42}}}}}""", ScanResult::class.java)
        val header = FrameLayout(context)

        val creator = result.headerCardBlock!!.newBlockCreator.createNewBlockView(header, 1).registerReloadTriggers()
        creator.loadLazyBlockData(HeaderBlockLoadedListener(creator))
        header.addView(creator.viewHolder.blockView)

        val card = creator.viewHolder as CardBlockCreator.CardBlockViewHolder
        // The colour string puts the alpha byte first, which Color.parseColor reads as ARGB, so ff
        // makes this background fully opaque.
        assertEquals(Color.parseColor("#ff336699"), (card.rootCardView as CardView).cardBackgroundColor.defaultColor)
        val targets = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                targets += intent.getStringExtra("target")
            }
        }, IntentFilter(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION))
        card.rootCardView.performClick()
        // The local broadcast is delivered through the main looper, so the looper must be idled
        // before targets is checked; otherwise the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        // The click becomes a runscript target whose query is the card's action as JSON.
        // action_path and action_params turn into path and params, and the number 42 stays a
        // number.
        assertEquals(listOf("prirero://runscript?{\"path\":\"leads/open\",\"params\":{\"pax\":42}}"), targets)
    }
}
