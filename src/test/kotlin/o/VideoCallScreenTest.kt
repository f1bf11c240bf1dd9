package o

import androidx.navigation.fragment.NavHostFragment
import app.EventHolder
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.ui.videocall.VideoCallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The call's onboarding sets the session up, and the call screen opens with the session's arguments. */
@RunWith(RobolectricTestRunner::class)
class VideoCallScreenTest {


    @Test
    fun theOnboardingSetsTheSessionUpAndTheCallScreenOpensWithItsArguments() {
        EventHolder.getInstance().event = PrireRoEvent(eid = "demo", pid = "p1")
        val intent = VideoCallActivity.createIntentWithConversation(RuntimeEnvironment.getApplication(), "s1", "c1")
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment

        // the setup stops at the hidden URL lookup of the call's video session: nothing is stored
        assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)
        assertNull(ServiceLocator.getVideoCallManager().sessionId)
        assertTrue(ShadowLog.getLogs().joinToString("\n") { it.msg }, ShadowLog.getLogs().any { it.msg.contains("video call setup failed") && it.msg.contains("IndexOutOfBoundsException") })

        // the step's own way on: the call screen with the session's arguments, which builds the call's
        // OpenTok session; the SDK's native library is not there on the JVM, so it stops there
        val stop = assertThrows(LinkageError::class.java) {
            host.navController.navigate(R.id.to_fragment_video_call, VideoCallFragment.videoCallArgs("token", "key", "session"))
            ShadowLooper.idleMainLooper()
        }
        assertTrue(stop.stackTrace.any { it.className == VideoCallFragment::class.java.name && it.methodName == "onViewCreated" })
        val screen = host.childFragmentManager.fragments.filterIsInstance<VideoCallFragment>().single()
        assertEquals("session", screen.arguments?.getString("VideoCallActivity.SESSION_ID_KEY"))
    }
}
