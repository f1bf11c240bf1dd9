/*
 * Hosts a live stream session in a navigation host, building its graph from a WebViewNavDoc and a
 * live stream id read from saved state, intent extras or the nav doc. It finishes itself when the
 * picture-in-picture manager's event flow emits LiveSession. It enters picture-in-picture at 16:9
 * when the user leaves and the primary fragment allows it, and removes its id from SessionCache
 * when stopped. Companion functions build the launching intent with the same keys that
 * onSaveInstanceState writes, so the same extraction helpers read both.
 */
package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import shared.SessionCache

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VirtualSessionActivity : BaseActivity(), ViewNameProvider {

    private val contrastModeHelper: ContrastModeHelper = ContrastModeHelperProvider.createContrastModeHelper()
    private var navDoc: WebViewNavDoc? = null
    /**
     * Set in onCreate and replaced in onNewIntent; never null, and empty when no source supplies
     * an id.
     */
    private lateinit var liveStreamId: String
    /**
     * True from onStop until the next onResume, so a picture-in-picture mode change that arrives
     * while stopped finishes the task.
     */
    private var stoppedInBackground = false
    private var latestPipEventTimestamp = 0L
    private lateinit var sessionContainer: View
    private lateinit var navHostView: FragmentContainerView
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_session)
        ServiceLocator.pictureInPictureManager().dismissActivities(arrayOf(PictureInPictureActivities.VideoCall))
        val extras = intent.extras
        // navDoc must be set before the id is extracted, because its liveStreamId is the last
        // fallback.
        navDoc = extractNavDoc(extras, savedInstanceState)
        liveStreamId = extractLiveStreamId(extras, savedInstanceState)
        sessionContainer = findViewById(R.id.virtual_session_container)
        navHostView = findViewById(R.id.virtual_session_nav_host_fragment)
        navController = (supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment).navController
        // The default appearance keeps the layout background; any other appearance paints the
        // container with Background2.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            sessionContainer.setBackgroundColor(
                contrastModeHelper.colorOrDefault(ContrastModeColor.Background2)
            )
        }
        openSessionGraph()

        // Closes this screen whenever the tracker reports a live session
        LiveSessionFilterFlow(ServiceLocator.pictureInPictureManager().activityEvents)
            .onEach { finishSession(this) }
            .launchIn(lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { extras ->
            val sourceNavDoc = extractNavDoc(extras)
            val sourceLiveStreamId = extractLiveStreamId(extras)
            // Rebuilding the graph only on a change keeps the current screen when the same session
            // is launched again.
            if (
                navDoc != sourceNavDoc || liveStreamId != sourceLiveStreamId
            ) {
                navDoc = sourceNavDoc
                liveStreamId = sourceLiveStreamId
                openSessionGraph()
            }
        }
    }

    /**
     * Precedence is saved state, then extras, then the current navDoc's id, then an empty string;
     * e.g. no saved state and extras holding "abc" yields "abc".
     */
    private fun extractLiveStreamId(extras: Bundle?, savedInstanceState: Bundle? = null) =
        (
            savedInstanceState?.getString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
                ?: extras?.getString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY")
                ?: navDoc?.liveStreamId
            )
            .orEmpty()

    /**
     * Each call replaces the graph and its back stack, starting again at the start destination
     * with the current navDoc and id as arguments.
     */
    private fun openSessionGraph() {
        val args = LiveStreamComposeFragment.liveStreamArgs(navDoc, liveStreamId)
        navController.setGraph(R.navigation.nav_graph_virtual_session, args)
    }

    override fun onResume() {
        super.onResume()
        stoppedInBackground = false
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The live stream screen is the primary navigation fragment of the nav host's child
        // manager; a null anywhere in the chain skips the call.
        val fragment = supportFragmentManager
            .findFragmentById(
                R.id.virtual_session_nav_host_fragment
            )
            ?.childFragmentManager
            ?.primaryNavigationFragment
        if (fragment is LiveStreamComposeFragment) {
            fragment.exitPipMode(isInPictureInPictureMode)
        }
        if (stoppedInBackground) {
            clearSession(finishTask = true)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val fragment = supportFragmentManager
            .findFragmentById(
                R.id.virtual_session_nav_host_fragment
            )
            ?.childFragmentManager
            ?.primaryNavigationFragment
        // The fragment can refuse picture-in-picture through enterPipMode, which is only asked
        // when the primary fragment is a LiveStreamComposeFragment.
        if (fragment is LiveStreamComposeFragment && fragment.enterPipMode()) {
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(16, 9))
                .build()
            enterPictureInPictureMode(params)
        }
    }

    override fun onStop() {
        super.onStop()
        stoppedInBackground = true
        // A configuration change also stops the activity, but the entry is kept because the
        // recreated instance reads the same id back from saved state.
        if (!isChangingConfigurations) {
            clearSession()
        }
    }

    /**
     * Removes the cache entry keyed by liveStreamId; with finishTask it also finishes and removes
     * the whole task.
     */
    private fun clearSession(finishTask: Boolean = false) {
        SessionCache.getInstance().entries.remove(
            liveStreamId
        )
        if (finishTask) {
            finishAndRemoveTask()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key as the intent extras, so after recreation extractLiveStreamId reads this value
        // before the extras.
        outState.putString("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY", liveStreamId)
        navDoc?.let { outState.putSerializable("nav_doc", it) }
        outState.putLong("PrireRoActivity#latestPipEventTimestamp", latestPipEventTimestamp)
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, navDoc: WebViewNavDoc?): Intent =
            newIntent(context, navDoc)

        @JvmStatic
        fun newIntent(
            context: Context,
            navDoc: WebViewNavDoc?,
            liveStreamId: String? = null
        ): Intent = Intent(context, VirtualSessionActivity::class.java)
            .putExtras(buildArgs(navDoc, liveStreamId))

        @JvmStatic
        private fun buildArgs(navDoc: WebViewNavDoc?, liveStreamId: String?) =
            bundleOf(
                "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY" to (navDoc?.liveStreamId ?: liveStreamId ?: ""),
                "nav_doc" to navDoc,
                "fullscreen" to true
            )

        /**
         * Used by the event flow in onCreate to end the session like a stop during
         * picture-in-picture: it clears the entry and finishes the task.
         */
        private fun finishSession(virtualSessionActivity: VirtualSessionActivity) =
            virtualSessionActivity.clearSession(
                finishTask = true
            )

        /**
         * Saved state wins over extras; a missing key or a value of another type yields null
         * through the safe cast.
         */
        private fun extractNavDoc(extras: Bundle?, savedInstanceState: Bundle? = null) =
            savedInstanceState?.getSerializable("nav_doc") as? WebViewNavDoc
                ?: extras?.getSerializable("nav_doc") as? WebViewNavDoc
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun getViewName(): String = "livestream-screen"
}
