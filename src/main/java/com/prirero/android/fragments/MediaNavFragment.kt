/*
 * Shows one media item in a player view, with a title and an optional play icon, and drives the
 * player controller held by PlayerRepository. The view is bound and themed in onViewCreated.
 * Playback starts through startPlayer, either from onResume when autoplay is on or from the play
 * icon. startPlayer registers playerListener, loads the URL from getMediaUrl and attaches the
 * controller to the view. The listener updates the spinner and subtitle button, stores the caption
 * list and sends analytics. playerViewListener uses that caption list and showSubtitles to switch
 * captions, and onStop and onDestroyView stop and detach the controller. Each repository access
 * throws IllegalStateException if the repository or its subscriber is missing.
 */
package com.prirero.android.fragments

import android.graphics.PointF
import android.media.AudioTrack
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.prirero.android.R
import com.prirero.android.databinding.FragmentMediaNavBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MediaNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import java.lang.reflect.Method
import o.AnalyticsTracker
import app.Injection
import o.ReflectionCache
import o.NetworkUtils
import o.PlayerEventListener
import o.PlayerRepository
import o.PlayerViewListener
import o.SubtitleTrack
import util.makeGone
import util.setVisibleOrGone

class MediaNavFragment : NavFrg<MediaNavDoc>(R.layout.fragment_media_nav) {

    private var _binding: FragmentMediaNavBinding? = null
    /**
     * Non-null accessor that works only between onViewCreated and onDestroyView; any use outside
     * that window throws because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Remembers whether subtitles are shown while
     * only one caption track is available
     */
    private var showSubtitles: Boolean = false

    /**
     * Added to the shared controller's listeners in startPlayer and removed in onDestroyView, and
     * every callback writes to views through binding.
     */
    private val playerListener = object : PlayerEventListener {
        // Any player event hides both the loading spinner and the manual play icon.
        override fun onPlayerEvent() {
            super.onPlayerEvent()
            binding.apply {
                loadingProgressBar.makeGone()
                iconPlay.makeGone()
            }
        }

        override fun onBufferingChanged(isLoading: Boolean) {
            super.onBufferingChanged(isLoading)
            binding.loadingProgressBar.setVisibleOrGone(isLoading)
        }

        // Video analytics
        override fun sendStatistics(
            eventName: String,
            networkType: String?,
            playerId: String?,
            playerName: String?,
            qualityShare: String?,
            frequency: String,
            total: Int,
            maxHeight: Int,
            intervalSum: Int,
            quality: Long,
            averageFrequency: String,
        ) {
            // Media without a video id sends no analytics at all.
            val eventId = navDoc.videoId ?: return
            val currentNetwork = NetworkUtils.getNetworkId()
            val event = LiveStreamEvent(
                eventId,
                "video",
                LiveStreamEvent.PlayerEvent(
                    LiveStreamEvent.PlayerEvent.Source(playerId, playerName),
                    maxHeight,
                    intervalSum,
                    quality,
                ),
                LiveStreamEvent.NetworkInfo(currentNetwork),
                eventName,
                total,
                qualityShare,
                frequency,
                listOf(averageFrequency),
            )
            // The event is always built, but it is handed to the tracker only when shouldTrack
            // accepts it.
            val tracker = AnalyticsTracker.getInstance()
            if (AnalyticsTracker.shouldTrack(event)) {
                tracker.track(event)
            }
        }

        override fun onSubtitlesTracksInfoChanged(subtitleTracks: List<SubtitleTrack>) {
            super.onSubtitlesTracksInfoChanged(subtitleTracks)
            // The subtitle button is shown only when at least one track exists, and the list
            // replaces captions, which secondaryAction reads later.
            val isDubsLangAvailable = subtitleTracks.isNotEmpty()
            with(binding.playerView) {
                subtitlesButton?.isVisible = isDubsLangAvailable
            }
            captions = subtitleTracks
        }
    }

    /**
     * Acts on the player view's secondary action in one of three ways, chosen by the number of
     * caption tracks and by whether one is shown.
     */
    private val playerViewListener = object : PlayerViewListener {
        override fun secondaryAction() {
            // With exactly one track the button toggles without a dialog; this branch hides the
            // shown track by disabling the text track type in the player's selection parameters.
            if (captions.size == 1 && showSubtitles) {
                // turn the text tracks off on the player
                PlayerRepository.getInstance()
                    ?.subscriber
                    ?.also {
                        val player = it.player
                        player.setTrackSelectionParameters(
                            player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(3, true).build()
                        )
                    }
                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                showSubtitles = false
                binding.playerView.setShowSubtitles(showSubtitles)
                return
            }

            // Make sure that caption if one is selected on a controller level
            if (captions.size == 1 && !showSubtitles) {
                // With the size at one, firstOrNull always yields the track, so it is selected
                // before showSubtitles becomes true.
                captions.firstOrNull()?.let { caption ->
                    PlayerRepository.getInstance()
                        ?.subscriber
                        ?.also { it.selectTrack(caption) }
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                }
                showSubtitles = true
                binding.playerView.setShowSubtitles(showSubtitles)
                return
            }

            // Zero or several tracks, or a stale showSubtitles flag, lead here, and a bottom sheet
            // lists the tracks instead.
            val dialog = CaptionsBottomSheetDialogFragment(
                captions,
                onTrackClicked = { selectedCaption ->
                    if (selectedCaption.selected) {
                        // Tapping the track that is already selected turns text off, while tapping
                        // any other track selects it and turns subtitles on.
                        PlayerRepository.getInstance()
                            ?.subscriber
                            ?.also {
                                val player = it.player
                                player.setTrackSelectionParameters(
                                    player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(3, true).build()
                                )
                            }
                            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                        showSubtitles = false
                    } else {
                        PlayerRepository.getInstance()
                            ?.subscriber
                            ?.also { it.selectTrack(selectedCaption) }
                            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                        showSubtitles = true
                    }
                    binding.playerView.setShowSubtitles(showSubtitles)
                },
                onClear = {
                    PlayerRepository.getInstance()
                        ?.subscriber
                        ?.also {
                            // Clear disables text the same way as the single-track toggle and
                            // resets the flag to false.
                            val player = it.player
                            player.setTrackSelectionParameters(
                                player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(3, true).build()
                            )
                        }
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                    showSubtitles = false
                    binding.playerView.setShowSubtitles(showSubtitles)
                }
            )
            // activity!! throws if the fragment is no longer attached when the action fires.
            dialog.show(activity!!.supportFragmentManager, "ModalBottomSheet")
        }
    }

    /**
     * Holds the latest track list from startPlayer or the tracks-changed callback; it stays empty
     * until then, which sends secondaryAction to the dialog.
     */
    private var captions: List<SubtitleTrack> = emptyList()

    //region fragment lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injection.pictureInPictureManager().dismissActivities(PictureInPictureActivities.values())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must be assigned before setupViews, which reads it.
        _binding = FragmentMediaNavBinding.bind(view)
        setupViews()
    }

    override fun onReloadTriggered() {
        // do nothing
    }

    private fun setupViews() {
        themeViews()
        binding.apply {
            playerView.fullscreenButton?.isGone = true
            playerView.setListener(playerViewListener)
            // The play icon appears only when autoplay is off; clicking it starts the same path
            // that onResume takes for autoplay.
            iconPlay.setVisibleOrGone(!navDoc.isAutoPlay)
            iconPlay.setOnClickListener {
                startPlayer()
            }
            mediaTitle.text = navDoc.mediaTitle
        }
    }

    private fun themeViews() {
        val themeDirectives = navThemeDirectives
        Themer.themeView("view", view, themeDirectives, ContrastModeColor.Primary)
        Themer.themeTextView("title", binding.mediaTitle, themeDirectives, ContrastModeColor.Primary)
    }

    override fun onResume() {
        super.onResume()
        // Autoplay reloads the media on every resume; otherwise the controller is left running
        // unless it holds different media.
        if (navDoc.isAutoPlay) {
            startPlayer()
        } else {
            PlayerRepository.getInstance()?.subscriber?.let { controller ->
                val mediaUri = Uri.parse(getMediaUrl())
                // A controller with no current URL makes the check below fall through to true,
                // which forces a stop.
                val currentUri = controller.currentUrl?.toUri()
                // keep the playback only when the controller already plays this media
                val shouldRestart = currentUri?.let {
                    val sameDomain = it.scheme == mediaUri.scheme && it.authority == mediaUri.authority
                    val shorterUrl = it.pathSegments.size < mediaUri.pathSegments.size
                    val differentPath = !shorterUrl && it.pathSegments.subList(0, mediaUri.pathSegments.size) !=
                            mediaUri.pathSegments
                    return@let !sameDomain || shorterUrl || differentPath
                } ?: true

                if (shouldRestart) {
                    // URL and cookies are cleared along with stopping, so a later resume sees no
                    // current URL and restarts.
                    controller.currentUrl = null
                    controller.cookies = null
                    controller.stop()
                }
            } ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        }
    }

    override fun onStop() {
        super.onStop()
        // A configuration change such as rotation skips this, so playback survives it; otherwise
        // the controller is stopped and cleared as in onResume.
        if (activity?.isChangingConfigurations == false) {
            PlayerRepository.getInstance()
                ?.subscriber
                ?.also {
                    it.currentUrl = null
                    it.cookies = null
                    it.stop()
                }
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener and the view are unhooked from the shared controller before binding is
        // dropped, so no callback reaches views that are gone.
        PlayerRepository.getInstance()?.subscriber
            ?.also {
                it.listeners.remove(playerListener)
                binding.playerView.setListener(null)
                binding.playerView.setController(null)
                _binding = null
            }
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
    }
    //endregion

    private fun startPlayer() {
        // The listener is added before load so it receives events from the start. Button
        // visibility and captions are taken from the controller's current state rather than
        // waiting for the tracks callback.
        PlayerRepository.getInstance()?.subscriber?.also {
            it.listeners.add(playerListener)
            it.load(getMediaUrl())
            binding.playerView.setController(it)
            binding.playerView.subtitlesButton?.isVisible = it.hasTextTracks
            captions = it.trackInfos
        } ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
    }

    /**
     * A URL starting with one of the five listed schemes is returned unchanged; otherwise the URL
     * must have the form mediaId/filename and is built by a method looked up through reflection.
     */
    private fun getMediaUrl(): String {
        val url = navDoc.mediaUrl
        if (url != null && (
                    url.startsWith("http://") ||
                            url.startsWith("https://") ||
                            url.startsWith("content://") ||
                            url.startsWith("file://") ||
                            url.startsWith("asset://")
                    )) return url

        // Empty segments are dropped, so "abc/index.m3u8" and "/abc/index.m3u8/" both give ["abc",
        // "index.m3u8"]; "a/b/c" or a null URL returns "".
        val split = url?.split('/')?.filter { it.isNotEmpty() }?.takeIf { it.size == 2 }
            ?: return ""
        val mediaId = split[0]
        val filename = split[1]
        val event = Injection.eventHolder().event
        // The URL is built by a class that is resolved at runtime and called by reflection
        if (filename == "index.m3u8") {
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            try {
                // The Method is looked up once and kept in ReflectionCache under a fixed key; the
                // class is resolved from values computed by platform calls.
                var method = ReflectionCache.methodCache[593682306]
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val classKey = 33 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val classTag = TextUtils.getOffsetBefore("", 0).toChar()
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val classOffset = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1533
                    method = (ReflectionCache.resolveClass(classKey, classTag, classOffset) as Class<*>)
                        .getMethod(
                            "native_onBookmarkMouseUpEvent",
                            String::class.java,
                            String::class.java,
                            String::class.java
                        )
                    ReflectionCache.methodCache[593682306] = method
                }
                // The method is invoked statically with a null receiver, and its result is cast to
                // String.
                return (method as Method).invoke(null, nodeUrl, eid, mediaId) as String
            } catch (e: Throwable) {
                // Reflection wraps errors from the invoked method in an exception whose cause is
                // the real error; rethrowing the cause surfaces that error, and failures with no
                // cause are rethrown as they are.
                throw e.cause ?: e
            }
        }
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        try {
            // Uses the same caching scheme under its own key, for the four-argument variant that
            // also passes the filename.
            var method = ReflectionCache.methodCache[-328289244]
            if (method == null) {
                val length = PointF.length(0.0f, 0.0f)
                method = (ReflectionCache.resolveClass(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 32,
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    View.resolveSizeAndState(0, 0, 0) + 1532
                ) as Class<*>)
                    .getMethod(
                        "effectTypeIsVoIP",
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                ReflectionCache.methodCache[-328289244] = method
            }
            return (method as Method).invoke(null, nodeUrl, eid, mediaId, filename) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
}
