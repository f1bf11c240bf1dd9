/*
 * Hosts a shared video player inside a fragment. On each start it loads the saved or argument uri
 * into the repository's player controller and wires up the player view and a custom mute button.
 * On stop it unhooks them, and unless the activity is being recreated for a configuration change,
 * it restores the mute state captured at creation and releases the controller when isInUse reports
 * false. Subtitle state lives in captions and showSubtitles; controller callbacks refresh it and
 * the view's secondary action changes it. Playback statistics from the controller become analytics
 * events tagged with the video id.
 */
package com.prirero.android.ui.player

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPlayerBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.functions.ResetNavigationFunction
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.AnalyticsTracker
import o.NetworkUtils
import o.PlayerEventListener
import o.PlayerRepository
import o.PlayerViewListener
import o.SubtitleTrack
import util.setVisibleOrGone

/**
 * Registered as a player event listener in initViews and removed in onStop, so controller
 * callbacks reach it while the fragment is started.
 */
class PlayerFragment : CoreFragment(R.layout.fragment_player), PlayerEventListener {

    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws at
     * the !! check.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPlayerBinding? = null
    private var uri: String? = null
    private var videoId: String? = null
    private var snackbar: BaseTransientBottomBar<*>? = null

    private var captions: List<SubtitleTrack> = emptyList()
    /**
     * True after this fragment selects a subtitle track, false after it disables them; with one
     * track it decides whether the next secondary action turns subtitles off or on.
     */
    internal var showSubtitles = false

    /**
     * The value for muted state on initialization of the fragment. Its restored after the fragment is stopped.
     */
    private var initialMutedValue = false

    /**
     * When true, the fragment's own mute button is shown and the player view's built-in one is
     * hidden; when false, the reverse, as set at the end of initViews.
     */
    private var showSoundControls = false

    private val playerViewListener = object : PlayerViewListener {

        // With exactly one caption track the action toggles it in place. With zero or two or more
        // tracks it opens the captions bottom sheet, so three tracks show a list of three.
        override fun secondaryAction() {
            if (captions.size == 1 && showSubtitles) {
                // disable subtitles
                val player = requirePlayerController().player
                // Subtitles are turned off through the player's track selection parameters, and
                // the view is told separately through setShowSubtitles so its display matches.
                player.setTrackSelectionParameters(
                    player.trackSelectionParameters
                        .buildUpon()
                        .setTrackTypeDisabled(3, true)
                        .build()
                )
                showSubtitles = false
                binding.playerView.setShowSubtitles(showSubtitles)
            } else if (captions.size == 1 && !showSubtitles) {
                // enable first available subtitle
                captions.firstOrNull()?.let {
                    // Size was checked to be one, so firstOrNull finds the track here.
                    requirePlayerController().selectTrack(it)
                }
                showSubtitles = true
                binding.playerView.setShowSubtitles(showSubtitles)
            } else {
                // The first callback receives the tapped track: tapping the selected one turns
                // subtitles off and tapping another selects it. The second callback turns
                // subtitles off outright.
                CaptionsBottomSheetDialogFragment(
                    captions,
                    { subtitleTrack ->
                        if (subtitleTrack.selected) {
                            val player = requirePlayerController().player
                            player.setTrackSelectionParameters(
                                player.trackSelectionParameters
                                    .buildUpon()
                                    .setTrackTypeDisabled(3, true)
                                    .build()
                            )
                            showSubtitles = false
                        } else {
                            requirePlayerController()
                                .selectTrack(subtitleTrack)
                            showSubtitles = true
                        }
                        binding.playerView.setShowSubtitles(showSubtitles)
                    },
                    {
                        // disable subtitles
                        val player = requirePlayerController().player
                        player.setTrackSelectionParameters(
                            player.trackSelectionParameters
                                .buildUpon()
                                .setTrackTypeDisabled(3, true)
                                .build()
                        )
                        // disable subtitles
                        showSubtitles = false
                        binding.playerView.setShowSubtitles(showSubtitles)
                    }
                ).show(
                    activity!!.supportFragmentManager,
                    "ModalBottomSheet"
                )
            }
        }
    }

    // Returns the repository's player controller, failing if the repository was not set up
    private fun requirePlayerController() = PlayerRepository.getInstance()?.subscriber
        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved value wins, so a recreated fragment keeps the mute state from its first creation
        // rather than re-reading a volume it may have changed itself. Otherwise a volume of 0f
        // counts as muted. This throws if the repository was not set up.
        initialMutedValue = savedInstanceState?.getBoolean(INITIAL_MUTED_KEY) ?: run {
            requirePlayerController().player.volume == 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPlayerBinding.bind(view)

        uri = savedInstanceState?.getString(URI_KEY) ?: arguments?.getString(URI_KEY)
        videoId = savedInstanceState?.getString(VIDEO_ID_KEY) ?: arguments?.getString(VIDEO_ID_KEY)
        // Saved state is read before arguments. Because getBoolean on a present bundle gives false
        // for a missing key, arguments are consulted only when there is no saved state.
        showSoundControls = savedInstanceState?.getBoolean(SOUND_KEY)
            ?: arguments?.getBoolean(SOUND_KEY) ?: false

        // hide volume button
        binding.playerView.muteButton?.visibility = View.GONE
    }

    /**
     * Keeps the custom mute button's selected state in step with mute changes reported by the
     * controller.
     */
    override fun onMutedStateChanged(muted: Boolean) {
        super.onMutedStateChanged(muted)
        binding.buttonMutePlayer.isSelected = muted
    }

    /**
     * Runs on every onStart, so the uri is loaded and this fragment added as a listener each time
     * it starts again; onStop removes what this adds.
     */
    private fun initViews() {
        binding.apply {
            val playerController = requirePlayerController()
            uri?.let { playerController.load(it) }

            playerView.apply {
                playerController.listeners.add(this@PlayerFragment)
                setController(playerController)
                setListener(playerViewListener)
                subtitlesButton?.visibility =
                    if (playerController.hasTextTracks) View.VISIBLE else View.GONE
            }
            // Initial caption list; later updates replace it in onSubtitlesTracksInfoChanged.
            captions = playerController.trackInfos

            // set controllers always visible
            playerView.setShowControls(true)

            toolbar.setNavigationOnClickListener {
                // When there is nothing to navigate up to, navigation is reset through
                // ResetNavigationFunction instead.
                if (!NavHostFragment.findNavController(this@PlayerFragment).navigateUp()) {
                    ResetNavigationFunction().execute(this@PlayerFragment)
                }
            }

            val mute = playerController.player.volume == 0f

            buttonMutePlayer.run {
                setVisibleOrGone(showSoundControls)
                isSelected = mute
                setOnClickListener {
                    togglePlayerSound()
                }
            }

            // Exactly one of the two mute buttons is visible: showSoundControls true shows
            // buttonMutePlayer and hides the view's muteButton.
            playerView.muteButton?.visibility = if (showSoundControls) View.GONE else View.VISIBLE
        }
    }

    private fun togglePlayerSound() {
        val playerController = requirePlayerController()
        // A volume of exactly 0f counts as muted. The button's selected state is not changed here;
        // it follows onMutedStateChanged.
        val muted = playerController.player.volume == 0f
        playerController.setMuted(!muted)
    }

    override fun onStart() {
        super.onStart()
        initViews()
    }

    /**
     * Rotation is allowed only while this fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * Locks the activity back to portrait once the player is no longer in front.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onStop() {
        super.onStop()
        // The fragment and view are unhooked before any release below, so a released controller no
        // longer calls back into this fragment.
        binding.playerView.controller?.also {
            it.listeners.remove(this@PlayerFragment)
        }

        binding.playerView.setListener(null)
        binding.playerView.setController(null)

        // activity is checked first because requireActivity throws when the fragment is detached.
        // During a configuration change the controller is left untouched for the recreated
        // fragment.
        if (activity != null && !requireActivity().isChangingConfigurations) {
            // not a configuration change: the player is no longer shown here
            requirePlayerController().apply {
                // restore initial muted state
                setMuted(initialMutedValue)
                if (!isInUse()) {
                    release()
                }
            }
        }
    }

    /**
     * Only non-null strings are written, so a missing uri or videoId stays missing after restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        uri?.let {
            outState.putString(URI_KEY, it)
        }
        videoId?.let {
            outState.putString(VIDEO_ID_KEY, it)
        }
        outState.putBoolean(SOUND_KEY, showSoundControls)
        outState.putBoolean(INITIAL_MUTED_KEY, initialMutedValue)
    }

    /**
     * An empty list hides the subtitles button. captions is replaced, so the next secondary action
     * works on the new list.
     */
    override fun onSubtitlesTracksInfoChanged(textTracks: MutableList<SubtitleTrack>) {
        super.onSubtitlesTracksInfoChanged(textTracks)
        binding.playerView.apply {
            subtitlesButton?.visibility =
                if (textTracks.isNotEmpty()) View.VISIBLE else View.GONE
        }
        captions = textTracks
    }

    override fun sendStatistics(
        sessionId: String,
        playlistId: String?,
        uri: String?,
        type: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        bufferDuration: Int,
        currentPosition: Long,
        playlistUri: String
    ) {
        // Without a video id, no event is built or sent.
        val videoId = this.videoId ?: return

        val networkId = NetworkUtils.getNetworkId()
        val playerEvent = LiveStreamEvent.PlayerEvent(
            LiveStreamEvent.PlayerEvent.Source(uri, type),
            bufferCount,
            bufferDuration,
            currentPosition
        )

        val networkInfo = LiveStreamEvent.NetworkInfo(networkId)
        val liveStreamEvent = LiveStreamEvent(
            videoId,
            "video",
            playerEvent,
            networkInfo,
            sessionId,
            bitrate,
            codec,
            resolution,
            listOf(playlistUri)
        )
        val tracker = AnalyticsTracker.getInstance()
        // The tracker decides for each event whether to record it; events it rejects are dropped.
        if (AnalyticsTracker.shouldTrack(liveStreamEvent)) {
            tracker.track(liveStreamEvent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        snackbar = null
        // Restores the player view's own mute button, hidden in onViewCreated, and clears
        // listeners before the binding is dropped.
        binding.playerView.muteButton?.visibility = View.VISIBLE
        binding.toolbar.setNavigationOnClickListener(null)
        binding.playerView.setListener(null)
        binding.buttonMutePlayer.setOnClickListener(null)
        _binding = null
    }

    companion object {
        const val URI_KEY = "com.prirero.android.ui.player.uri"
        const val VIDEO_ID_KEY = "com.prirero.android.ui.player.videoId"
        const val SOUND_KEY = "com.prirero.android.ui.player.sound"
        private const val INITIAL_MUTED_KEY = "com.prirero.android.ui.player.initialMuted"

        /**
         * The playerArgs overloads expose the builders as static methods to Java callers; the
         * two-argument form sends false for sound through createArgs.
         */
        @JvmStatic
        fun playerArgs(uri: String, videoId: String?) =
                createArgs(uri, videoId)

        @JvmStatic
        fun playerArgs(uri: String, videoId: String?, showSoundControls: Boolean) =
                createArgsWithSound(uri, videoId, showSoundControls)

        fun createArgs(
            uri: String,
            videoId: String?
        ): Bundle = createArgsWithSound(uri, videoId, false)

        /**
         * Its URI_KEY, VIDEO_ID_KEY and SOUND_KEY entries are read back in onViewCreated. A null
         * videoId is stored as null, so sendStatistics later skips tracking.
         */
        @JvmStatic
        fun createArgsWithSound(
            uri: String,
            videoId: String?,
            withSound: Boolean
        ) = bundleOf(
            URI_KEY to uri,
            VIDEO_ID_KEY to videoId,
            SOUND_KEY to withSound,
            "with_toolbar" to false,
            "fullscreen" to true
        )
    }
}
