/*
 * Hosts a video call screen whose session and conversation ids come from saved state or intent
 * extras and are passed to the first screen of its navigation graph. While it is created, it asks
 * the picture-in-picture manager to close the LiveSession activity. It listens for VideoCall close
 * events and for full-call dialog events. It switches to picture-in-picture when the user leaves.
 * A stop that is not a configuration change ends the call, and so does a picture-in-picture change
 * after a stop with no resume since. Ending the call marks the shared call state as not in a call,
 * launches leaveCall on the manager's scope and finishes the task.
 */
package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Rational
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VideoCallActivity : BaseActivity(), ViewNameProvider {

    private lateinit var videoContainer: FrameLayout
    private lateinit var navHostFragment: FragmentContainerView
    private lateinit var sessionId: String
    private lateinit var conversationId: String

    private var stoppedInBackground: Boolean = false

    override fun getViewName() = "video-call-screen"

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_call)
        ServiceLocator.pictureInPictureManager().requestClose(PictureInPictureActivities.LiveSession)

        val extras: Bundle? = intent.extras
        // Saved state is read before intent extras, so a recreated activity keeps the ids it
        // saved; a key missing from both gives an empty string, as does a null sessionId passed to
        // createIntent.
        sessionId =
            savedInstanceState?.getString(SESSION_ID_KEY) ?: extras?.getString(SESSION_ID_KEY)
                    ?: ""

        conversationId = savedInstanceState?.getString(
            CONVERSATION_ID_KEY
        ) ?: extras?.getString(CONVERSATION_ID_KEY) ?: ""

        videoContainer = findViewById(R.id.video_call_container)
        navHostFragment =
            findViewById(R.id.video_call_nav_host_fragment)

        // The controller is kept in a field so the full-call dialog observer below can navigate
        // with it.
        navController = navHostFragment.getFragment<NavHostFragment>().navController
        val args: Bundle =
            OnBoardingDialogFragment.createArguments(sessionId, conversationId)

        // The graph is set together with args, so its start destination receives the ids packed by
        // createArguments.
        val graph = navController.navInflater.inflate(R.navigation.nav_graph_video_call)
        navController.setGraph(graph, args)

        // launchIn ties collection to lifecycleScope, so it ends with the activity, and each
        // VideoCall value ends the call.
        val flow = ServiceLocator.pictureInPictureManager().activityEvents

        // Leaves the call once the video call is asked to close
        PictureInPictureActivityFlow(flow)
            .onEach { exitVideoCall() }
            .launchIn(lifecycleScope)

        ServiceLocator.getVideoCallManager().fullCallDialogEvents.observe(this) {
            // Each event opens the full-call dialog destination with no arguments or navigation
            // options.
            navController.navigate(R.id.to_dialog_video_call_full, null, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so only a stop that has no resume after it makes a later
        // picture-in-picture change end the call.
        stoppedInBackground = false
    }

    companion object {

        private const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        private const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        /**
         * Creates an intent to VideoCallActivity.
         *
         * @param context Context for creating Intent
         * @param sessionId id of the live session
         */
        fun createIntent(context: Context, sessionId: String?): Intent {
            // Passes an empty conversation id, which onCreate then reads back unchanged.
            return createIntentWithConversation(
                context,
                sessionId,
                ""
            )
        }

        @JvmStatic
        fun createIntentWithConversation(
            context: Context,
            sessionId: String?,
            conversationId: String
        ): Intent {
            // The extras use the same keys that onCreate reads and onSaveInstanceState writes.
            return Intent(
                context,
                VideoCallActivity::class.java
            ).putExtras(
                bundleOf(
                    SESSION_ID_KEY to sessionId,
                    CONVERSATION_ID_KEY to conversationId
                )
            )
        }
    }

    fun enterPipMode() {
        val visibleRect = Rect()
        videoContainer.getGlobalVisibleRect(visibleRect)
        val builder = PictureInPictureParams.Builder()

        // Width over height of the container; for example, 1080 by 1920 gives 0.5625, which lies
        // within the bounds and is used unchanged.
        val rational = Rational(videoContainer.width, videoContainer.height)
        // The bounds are 100/239, about 0.418, and 239/100 = 2.39; a 300 by 1000 container, at
        // 0.3, is raised to 100/239.
        val min = Rational(100, 239)
        val max = Rational(239, 100)

        // Keeps the aspect ratio within the limits picture-in-picture accepts
        val clampedRatio = when {
            rational < min -> min
            rational > max -> max
            else -> rational
        }

        // The hint is the container's visible rectangle, filled in by getGlobalVisibleRect above.
        builder.setAspectRatio(clampedRatio).setSourceRectHint(visibleRect)
        val params = builder.build()
        // The same params object is both stored on the activity and used for the entry request.
        setPictureInPictureParams(params)
        enterPictureInPictureMode(params)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // This ends the call on a mode change in either direction, as long as it comes after
        // onStop and before the next resume.
        if (stoppedInBackground) {
            exitVideoCall()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving the screen switches it to picture-in-picture; it does not end the call.
        enterPipMode()
    }

    override fun onStop() {
        super.onStop()
        // The flag is set before the check, so it stays true even when the stop comes from a
        // configuration change.
        stoppedInBackground = true
        if (!isChangingConfigurations) {
            exitVideoCall()
        }
    }

    fun exitVideoCall() {
        val repository = PlayerRepository.getInstance()
        // Throws if PlayerRepository was not set up first.
        val value = repository?.callState
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        // The shared call state is marked as not in a call before the leave request starts.
        value.inCall = false
        val videoCallManager = ServiceLocator.getVideoCallManager()
        // leaveCall runs on the manager's own scope and dispatcher, so it is not cancelled with
        // this activity's lifecycleScope.
        videoCallManager.scope.launch(videoCallManager.dispatcher) {
            videoCallManager.leaveCall()
        }
        // The task is finished once the leave request is launched, without waiting for it to
        // complete.
        finishAndRemoveTask()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These values are saved under the keys that onCreate reads first, so on recreation they
        // take precedence over the intent extras.
        outState.putString(SESSION_ID_KEY, sessionId)
        outState.putString(CONVERSATION_ID_KEY, conversationId)
    }
}
