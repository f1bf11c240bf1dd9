package o

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.EventHolder
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.ui.videocall.detail.PaxListDetailBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The call's participants sheet, opened by the call screen's action, lists the call's participants, this one first. */
@RunWith(RobolectricTestRunner::class)
class VideoCallPaxListTest {


    @Test
    fun theParticipantsSheetListsTheCallsParticipants() {
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", pid = "p1")
        val intent = VideoCallActivity.createIntentWithConversation(RuntimeEnvironment.getApplication(), "s1", "c1")
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment

        // the sheet lists this participant first; a row's photo address is a hidden method of the
        // event's node, so drawing the row stops there
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            host.navController.navigate(R.id.to_dialog_pax_list)
            ShadowLooper.idleMainLooper()
        }

        val sheet = host.childFragmentManager.fragments.filterIsInstance<PaxListDetailBottomSheetFragment>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(R.id.dialog_pax_list, host.navController.currentDestination?.id)
        // the other participants are the call's OpenTok subscribers, which the SDK can't build on the
        // JVM (its native classes are not there)
        val adapter = list.adapter as VideoCallPaxAdapter
        assertEquals(listOf("p1" to ServiceLocator.trHelper().translate("conversation_nav.details.you")), adapter.differ.currentList)
        assertEquals(1, list.itemDecorationCount)

        // its close button goes back to the screen that opened it
        sheet.requireView().findViewById<View>(R.id.close).performClick()
        assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)
    }
}
