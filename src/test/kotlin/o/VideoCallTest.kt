/*
 * Both tests build VideoCallActivity with Robolectric from its intents and check the call graph
 * and when the screen leaves the call. State is shared through PlayerRepository's callState.inCall
 * and the managers from ServiceLocator, so inCall is set before the step under test. The main
 * looper is idled after each trigger so that the navigation or close request it posts runs before
 * the assertions.
 */
package o

import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.prirero.android.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import com.prirero.android.ui.videocall.VideoCallFullDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The video call screen opens from its intent on the call graph's onboarding, and leaves the call. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {

    @Test
    fun theCallOpensOnItsOnboardingAndAFullCallsDialogLeavesIt() {
        // The intent carries session "s1" and conversation "c1", which the onboarding dialog
        // exposes.
        val intent = VideoCallActivity.createIntentWithConversation(RuntimeEnvironment.getApplication(), "s1", "c1")
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)
        val onboarding = host.childFragmentManager.fragments.filterIsInstance<OnBoardingDialogFragment>().single()
        assertEquals("s1", onboarding.sessionId)
        assertEquals("c1", onboarding.conversationId)

        // a full call shows its dialog, whose button leaves the call and closes the screen
        PlayerRepository.getInstance()!!.callState.inCall = true
        // The manager reports a full call. Idling the looper lets the navigation to the full-call
        // dialog run.
        ServiceLocator.getVideoCallManager().onSubscriberLimitReached()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.dialog_video_call_full, host.navController.currentDestination?.id)
        val full = host.childFragmentManager.fragments.filterIsInstance<VideoCallFullDialogFragment>().single()
        // The leave button both ends the call (inCall false) and finishes the activity.
        full.requireView().findViewById<Button>(R.id.leave).performClick()
        assertFalse(PlayerRepository.getInstance()!!.callState.inCall)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun goingToTheBackgroundOrAnotherCallLeavesTheCallAndARotationKeepsIt() {
        val intent = VideoCallActivity.createIntent(RuntimeEnvironment.getApplication(), "s1")
        // inCall is set before setup so that the screen starts within a call.
        PlayerRepository.getInstance()!!.callState.inCall = true
        val rotated = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        // recreate destroys and rebuilds the activity as a rotation does, and the call and the
        // screen survive it.
        rotated.recreate()
        assertTrue(PlayerRepository.getInstance()!!.callState.inCall)
        assertFalse(rotated.get().isFinishing)

        // Pausing and stopping without a recreate counts as going to the background: the call ends
        // and the activity finishes.
        rotated.pause().stop()
        assertFalse(PlayerRepository.getInstance()!!.callState.inCall)
        assertTrue(rotated.get().isFinishing)

        // a call that another one replaces is asked to close through the picture-in-picture tracker
        val replaced = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        // A close request for a live session leaves the video call open. Only a request for
        // VideoCall finishes it.
        ServiceLocator.pictureInPictureManager().requestClose(PictureInPictureActivities.LiveSession)
        ShadowLooper.idleMainLooper()
        assertFalse(replaced.get().isFinishing)
        ServiceLocator.pictureInPictureManager().requestClose(PictureInPictureActivities.VideoCall)
        ShadowLooper.idleMainLooper()
        assertTrue(replaced.get().isFinishing)
    }
}
