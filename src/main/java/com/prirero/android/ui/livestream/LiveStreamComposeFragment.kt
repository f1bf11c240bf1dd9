/*
 * Builds a Compose live stream screen and connects it to the host activity, navigation and
 * analytics. One fragment-scoped view model feeds every callback passed to LiveStreamScreen. Back
 * presses read and reset the saveable player state. The third-party button reports an event and
 * then redirects to the player URL. A lifecycle observer marks the stream active from onStart to
 * onStop. The window stays awake only between onResume and onPause. The public PiP methods report
 * availability and queue an exit event, and the companion builds an argument bundle.
 */
package com.prirero.android.ui.livestream

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlinx.coroutines.flow.update
import livestream.DefaultLiveStreamColors
import livestream.LiveStreamScreen
import livestream.LocalLiveStreamColors
import o.AnalyticsTracker
import shared.AppTheme
import o.BaseActivity
import shared.LiveStreamPlayerState
import o.LiveStreamUiState
import o.LiveStreamViewModel
import shared.LocalThemeSettings
import o.NavigationArgs
import o.NetworkUtils
import o.ServiceLocator
import o.PipModeExited
import shared.UrlOpenMode
import shared.openUrl

/**
 * Hosts the live stream screen in a [ComposeView].
 */
internal class LiveStreamComposeFragment : CoreFragment() {

    /**
     * Scoped to this fragment by viewModels; the factory gets the fragment and its arguments
     * bundle, which may be null.
     */
    private val viewModel: LiveStreamViewModel by viewModels {
        LiveStreamViewModel.Factory(this, arguments)
    }

    override fun getViewName(): String = "livestream"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers video call as the picture-in-picture activity for this fragment
        ServiceLocator.pictureInPictureManager().dismissActivities(arrayOf(PictureInPictureActivities.VideoCall))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Disposing on view tree lifecycle destruction keeps the composition and its effects
            // alive until the view is destroyed, not merely detached; the back callback and
            // lifecycle observer below are removed only through those disposals.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val themeSettings = LocalThemeSettings.current
                    // In contrast mode the palette takes two foreground and two background colors
                    // from the contrast helper plus one fixed third foreground, and the accent
                    // uses onPrimaryColor; otherwise only the accent and content colors follow the
                    // theme.
                    val liveStreamColors = if (themeSettings.isContrastMode) {
                        val helper = ServiceLocator.contrastModeHelper
                        val foreground1 = helper.colorOrDefault(ContrastModeColor.Foreground1)
                        val foreground2 = helper.colorOrDefault(ContrastModeColor.Foreground2)
                        val background3 = helper.colorOrDefault(ContrastModeColor.Background3)
                        val background4 = helper.colorOrDefault(ContrastModeColor.Background4)
                        DefaultLiveStreamColors.copy(
                            foregroundColors = listOf(Color(foreground1), Color(foreground2), Color(0xFFF3F3F3)),
                            backgroundColors = listOf(Color(background3), Color(background4)),
                            accentColor = themeSettings.onPrimaryColor,
                            contentColor = Color(foreground1),
                        )
                    } else {
                        DefaultLiveStreamColors.copy(
                            accentColor = themeSettings.primaryColor,
                            contentColor = themeSettings.onPrimaryColor,
                        )
                    }
                    // The custom saver lets the fullscreen and PiP flags read below outlive
                    // recreation such as a rotation, as far as that saver stores them.
                    val playerState = rememberSaveable(saver = LiveStreamPlayerState.saver()) {
                        LiveStreamPlayerState()
                    }
                    val keyboardController = LocalSoftwareKeyboardController.current
                    // finishAndRemoveTask also drops the task from recents; once the fragment is
                    // detached, activity is null and this does nothing.
                    val onFinish: () -> Unit = { activity?.finishAndRemoveTask() }
                    // Requests a 16:9 window, but only when the host is a BaseActivity; any other
                    // host ignores the request.
                    val activityEnterPipMode: () -> Unit = {
                        (activity as? BaseActivity)?.enterPictureInPictureMode(
                            PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
                        )
                    }
                    val currentActivity = LocalContext.current as? Activity
                    // Back steps down one level per press: leave fullscreen first; if PiP is
                    // available, only hide the keyboard and stay; otherwise hide the keyboard and
                    // finish the task. Every branch then forces portrait, so leaving fullscreen
                    // also rotates back.
                    val onBackPressed: () -> Unit = {
                        if (playerState.isFullScreen.value) {
                            playerState.isFullScreen.value = false
                        } else if (viewModel.isPipAvailable) {
                            keyboardController?.hide()
                        } else {
                            keyboardController?.hide()
                            onFinish()
                        }
                        currentActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
                    // On the home screen back presses are left to the activity
                    val dispatcher = if (arguments?.getBoolean("is_home", false) == true) null else onBackPressedDispatcher
                    // The registered callback always calls the newest onBackPressed without being
                    // re-added on each recomposition; the effect restarts only when the dispatcher
                    // changes.
                    val latestOnBackPressed = rememberUpdatedState(onBackPressed)
                    DisposableEffect(dispatcher) {
                        // Tied to viewLifecycleOwner and enabled at once, the callback intercepts
                        // back only while the view is started; with a null dispatcher nothing is
                        // registered and onDispose has nothing to remove.
                        val callback = dispatcher?.addCallback(viewLifecycleOwner, true) { latestOnBackPressed.value() }
                        onDispose { callback?.remove() }
                    }
                    // Turns the URI into navigation arguments and navigates to the custom tab
                    // destination.
                    val onRedirect: (Uri) -> Unit = {
                        val args = NavigationArgs.bundleFromUri(it)
                        findNavController().navigate(R.id.to_custom_tab, args)
                    }
                    val onPrireRoUrl: (String) -> Unit = { openUrl(RenderValues(), UrlOpenMode.Default, it) }
                    val onThirdPartyButtonClick: () -> Unit = {
                        val stream = viewModel.liveStream.value.stream
                        if (stream != null) {
                            // Both values are dropped when they are not strings; the id then falls
                            // back to an empty string, while the type may stay null.
                            val documentType = stream.analyticParams?.get("document_type") as? String
                            val documentId = stream.analyticParams?.get("document_id") as? String ?: ""
                            val networkType = NetworkUtils.getNetworkId()
                            // The player timestamp is fixed at 0, and the network id is read at
                            // click time.
                            val event = LiveStreamEvent(
                                documentId,
                                documentType,
                                LiveStreamEvent.PlayerEvent(timestamp = 0L),
                                LiveStreamEvent.NetworkInfo(networkType),
                            )
                            // The event is tracked only if AnalyticsTracker accepts it. With no
                            // stream nothing is reported, but the redirect below still runs.
                            if (AnalyticsTracker.shouldTrack(event)) {
                                viewModel.analyticsManager.track(event)
                            }
                        }
                        val state = viewModel.uiState.value as? LiveStreamUiState.Player
                        val uri = state?.url?.let { Uri.parse(it) }
                        if (uri != null) {
                            // Reached only when the UI is in the Player state with a non-null URL;
                            // in any other state the click ends after the analytics step.
                            onRedirect(uri)
                        }
                    }
                    // The observer goes on the fragment lifecycle, not the view's. A lifecycle
                    // that is already started replays onStart on registration, so the stream is
                    // marked active at once.
                    DisposableEffect(Unit) {
                        val observer = object : DefaultLifecycleObserver {
                            override fun onStart(owner: LifecycleOwner) {
                                super.onStart(owner)
                                viewModel.setStreamActive(true)
                            }

                            override fun onStop(owner: LifecycleOwner) {
                                super.onStop(owner)
                                // The active mark is cleared before the picture-in-picture check,
                                // so it is cleared even when the task is then finished.
                                viewModel.setStreamActive(false)
                                // uiState is read when the stop happens, so the third-party check
                                // uses the state current at that moment.
                                val state = viewModel.uiState.value as? LiveStreamUiState.Player
                                // Closing the picture-in-picture window ends the stream task
                                if (playerState.isPipActive.value && state != null && !state.isThirdParty) {
                                    onFinish()
                                }
                            }
                        }
                        lifecycle.addObserver(observer)
                        // Removal matters because the fragment lifecycle outlives its view:
                        // without it, each recreated view would add another observer, and
                        // setStreamActive would fire once per view ever created.
                        onDispose { lifecycle.removeObserver(observer) }
                    }
                    // Passes the chosen palette down to LiveStreamScreen through
                    // LocalLiveStreamColors.
                    CompositionLocalProvider(LocalLiveStreamColors provides liveStreamColors) {
                        LiveStreamScreen(
                            viewModel = viewModel,
                            playerState = playerState,
                            onBackPressed = onBackPressed,
                            onFinish = onFinish,
                            onEnterPip = activityEnterPipMode,
                            onRedirect = onRedirect,
                            onPrireRoUrl = onPrireRoUrl,
                            onThirdPartyButtonClick = onThirdPartyButtonClick,
                            hasNavIcon = hasNavIcon,
                        )
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Added on every resume and cleared on every pause, so the screen stays on only while this
        // fragment is resumed.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // Whether picture-in-picture is available for the current stream
    fun enterPipMode(): Boolean = viewModel.isPipAvailable

    // Queues a pip-exit event once the activity has left picture-in-picture mode
    fun exitPipMode(isInPictureInPictureMode: Boolean) {
        // Only a false flag counts as leaving PiP. update retries until its compare-and-set
        // succeeds, so an event appended at the same time elsewhere is not overwritten.
        if (!isInPictureInPictureMode) {
            viewModel.mutableUiEvents.update { it + PipModeExited }
        }
    }

    companion object {
        internal const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

        /**
         * The doc's own liveStreamId wins; without a doc the explicit id is used, and with neither
         * the key holds an empty string. The doc itself, possibly null, is stored under nav_doc.
         */
        @JvmStatic
        @JvmOverloads
        internal fun liveStreamArgs(doc: WebViewNavDoc?, liveStreamId: String? = null): Bundle = bundleOf(
            LIVE_STREAM_ID_KEY to (doc?.liveStreamId ?: liveStreamId.orEmpty()),
            "nav_doc" to doc
        )
    }
}
