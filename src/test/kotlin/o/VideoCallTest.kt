package o

import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.prirero.android.R
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The video call screen opens from its intent on the call graph's onboarding, and leaves the call. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeystore() = AndroidKeyStoreStandIn.install()
    }

    @Test
    fun theCallOpensOnItsOnboardingAndAFullCallShowsItsDialog() {
        val intent = VideoCallActivity.createIntentWithConversation(RuntimeEnvironment.getApplication(), "s1", "c1")
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)
        val onboarding = host.childFragmentManager.fragments.filterIsInstance<OnBoardingDialogFragment>().single()
        assertEquals("s1", onboarding.sessionId)
        assertEquals("c1", onboarding.conversationId)

        ServiceLocator.getVideoCallManager().onSubscriberLimitReached()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.dialog_video_call_full, host.navController.currentDestination?.id)

        // a stop that is no rotation leaves the call and closes the screen
        PlayerRepository.getInstance()!!.callState.inCall = true
        controller.pause().stop()
        assertFalse(PlayerRepository.getInstance()!!.callState.inCall)
        assertTrue(controller.get().isFinishing)
    }
}
