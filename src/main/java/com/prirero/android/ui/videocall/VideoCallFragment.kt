/*
 * Runs the on-screen part of a video call: it restores the call's token, API key and session ID,
 * connects an OpenTok session through the shared coordinator, and shows the call in a two-row
 * horizontal RecyclerView. The fragment owns long-lived state (adapters, the selected audio and
 * video flags, coroutine jobs), while everything reached through the binding exists only between
 * onViewCreated and onDestroyView. Subscriber updates from the view model flow into
 * showSubscribers. Coordinator events and navigation results drive mute, unmute and removal.
 * Picture-in-picture swaps the grid for a single tile that is refreshed every three seconds, and
 * leaving it rebinds the grid after a short delay.
 */
package com.prirero.android.ui.videocall

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.opentok.android.Session
import com.prirero.android.R
import com.prirero.android.databinding.FragmentVideoCallBinding
import com.prirero.android.fragments.CoreFragment
import app.ApplicationContextHolder
import app.OpenTokHandler
import app.StreamItem
import common.EmbedOpener
import common.PrePermissionDialogs
import common.ServiceLocator
import common.VideoCallViewModel
import common.VideoPageSnapHelper
import o.ActiveSpeakerAdapter
import o.MainApplication
import o.PageIndicatorDecoration
import o.Permissions
import o.SessionSignalListener
import o.VideoCallAdapter
import o.VideoCallActivity
import util.setVisibleOrGone as visibleOrGone
import util.setVisibleOrInvisible as visibleOrInvisible
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog

class VideoCallFragment constructor(
    private val videoCallCoordinator: OpenTokHandler = ServiceLocator.getVideoCallManager()
) : CoreFragment(R.layout.fragment_video_call) {

    /**
     * Starts true so the first multi-participant list triggers one automatic page scroll;
     * showSubscribers clears it and onDestroyView sets it back for the next view.
     */
    private val forceScroll = AtomicBoolean(true)

    /**
     * These three lateinit values are filled in onCreate and feed the view model factory, so the
     * view model must not be touched before onCreate runs.
     */
    private lateinit var token: String
    private lateinit var apiKey: String
    private lateinit var sessionId: String
    /**
     * Current publish flags, mirrored onto the publisher on every subscriber update and saved
     * across recreation.
     */
    private var audioSelected = true
    private var videoSelected = true
    /**
     * Restored on-screen flags that are pushed into the adapters when the view is rebuilt.
     */
    private var activeSpeakerOnScreen = true
    private var videoPageListOnScreen = false
    /**
     * Captures the activity's requested orientation at creation time.
     */
    private var orientation = AtomicInteger(0)
    private var supportPictureInPicture = false

    private lateinit var adapter: ConcatAdapter
    /**
     * Created lazily from the three call values above, so the factory reads them only when the
     * view model is first accessed.
     */
    private val viewModel: VideoCallViewModel by viewModels {
        VideoCallViewModel.Factory(
            token,
            apiKey,
            sessionId
        )
    }
    private val snapHelper = VideoPageSnapHelper()
    private val dotsDecorator = PageIndicatorDecoration()
    private lateinit var activeSpeakerAdapter: ActiveSpeakerAdapter
    private lateinit var videoPageAdapter: VideoCallAdapter
    /**
     * Translated label shown in the picture-in-picture tile when the selected stream is the local
     * one.
     */
    private val you = trHelper.translate("conversation_nav.details.you")

    /**
     * Backing field for the view binding; it is non-null only between onViewCreated and
     * onDestroyView, and binding throws outside that window.
     */
    private var _binding: FragmentVideoCallBinding? = null
    private val binding: FragmentVideoCallBinding
        get() = _binding!!

    /**
     * job runs the picture-in-picture refresh loop, and recyclerViewJob runs the delayed adapter
     * rebind; each is cancelled before it is replaced.
     */
    private var job: Job? = null
    private var recyclerViewJob: Job? = null

    /**
     * Handles the camera permission result. The first denied entry shows a toast and stops; if
     * every entry is granted, or the result map is empty, the camera is toggled.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.isNotEmpty()) {
                for (entry in it.entries) {
                    if (!entry.value) {
                        Toast.makeText(
                            requireActivity(),
                            ServiceLocator.trHelper().translate("general.camera_no_access.error_message"),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@registerForActivityResult
                    }
                }
            }
            toggleCamera()
        }

    /**
     * Flips video publishing on the current publisher and keeps the field, the button's selected
     * state and the coordinator's listeners in step; it does nothing if there is no publisher yet.
     */
    private fun toggleCamera() {
        val publisher = videoCallCoordinator.publisher.value ?: return
        val videoState = !publisher.publishVideo
        publisher.publishVideo = videoState
        videoSelected = videoState
        binding.fabDisableCamera.isSelected = videoSelected

        for (listener in videoCallCoordinator.listeners) {
            listener.onMuted(videoSelected)
        }
    }

    /**
     * Same flow as the camera result, but a full grant toggles the microphone instead.
     */
    private val microphonePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.isNotEmpty()) {
                for (entry in it.entries) {
                    if (!entry.value) {
                        Toast.makeText(
                            requireActivity(),
                            ServiceLocator.trHelper().translate("general.microphone_no_access.error_message"),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@registerForActivityResult
                    }
                }
            }
            toggleMicrophone()
        }

    /**
     * Flips audio publishing and reports the new state to the coordinator; when there is no
     * publisher, the field and the button are left unchanged.
     */
    private fun toggleMicrophone() {
        val publisher = videoCallCoordinator.publisher.value ?: return
        val audioState = !publisher.publishAudio
        publisher.publishAudio = audioState
        audioSelected = audioState
        binding.fabMute.isSelected = audioSelected
        videoCallCoordinator.setAudioEnabled(audioSelected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = false
        // Looked up once, and used to decide whether the picture-in-picture button can ever
        // appear.
        supportPictureInPicture = activity?.packageManager?.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
        ) ?: false
        // Saved state wins over the arguments, so a recreated fragment keeps its call values; an
        // empty string is the last fallback.
        token = savedInstanceState?.getString(VideoCallFragment.TOKEN_KEY)
            ?: arguments?.getString(VideoCallFragment.TOKEN_KEY)
            ?: ""
        apiKey = savedInstanceState?.getString(VideoCallFragment.API_KEY)
            ?: arguments?.getString(VideoCallFragment.API_KEY)
            ?: ""
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY")
            ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY")
            ?: ""
        // When saved state exists, its boolean is used even if the key is absent, in which case it
        // is false. On first creation, a missing argument key also gives false, and true is used
        // only when there are no arguments at all.
        audioSelected = savedInstanceState?.getBoolean(VideoCallFragment.AUDIO_SELECTED)
            ?: arguments?.getBoolean(VideoCallFragment.START_WITH_AUDIO) ?: true
        videoSelected = savedInstanceState?.getBoolean(VideoCallFragment.VIDEO_SELECTED)
            ?: arguments?.getBoolean(VideoCallFragment.START_WITH_VIDEO) ?: true
        // These two on-screen flags come only from saved state, so a new fragment starts on the
        // active-speaker page with the page list not yet scrolled.
        activeSpeakerOnScreen = savedInstanceState?.getBoolean(VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN) ?: true
        videoPageListOnScreen = savedInstanceState?.getBoolean(VideoCallFragment.VIDEO_PAGE_ON_SCREEN) ?: false
        orientation.set(activity?.requestedOrientation ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentVideoCallBinding.bind(view)
        setupViews()
        subscribe()
        subscribeToFilters()

        // Reuse the coordinator's session unless it belongs to another call
        val coordinator = viewModel.videoCallCoordinator
        var session = coordinator.session
        if (session == null || session.sessionId != viewModel.sessionId) {
            if (session != null) {
                // The old call is left on the coordinator's own scope and dispatcher without
                // waiting, so the new session is built and connected right away.
                coordinator.scope.launch(coordinator.dispatcher) {
                    coordinator.leaveCall()
                }
            }
            val newSession = Session.Builder(ApplicationContextHolder.get(), viewModel.apiKey, viewModel.sessionId).build()
            // Both listeners are set before connect() so no signal or session callback can arrive
            // without a listener. The signal listener keeps newSession itself so the coordinator
            // knows which session the signal came from.
            newSession.setSignalListener(SessionSignalListener(newSession, coordinator))
            newSession.setSessionListener(coordinator.streamObserver)
            newSession.connect(viewModel.token)
            coordinator.session = newSession
            session = newSession
        }
        // Publishes the chosen session, whether reused or new, to the view model.
        viewModel.session.value = session

        // Tied to viewLifecycleOwner, so back presses go to the hang-up dialog only while this
        // view exists and the callback is removed with it.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showHangUpDialog()
                }
            }
        )
    }

    /**
     * Configures layout, click handlers and the RecyclerView for a freshly inflated view; it
     * relies on _binding already being set.
     */
    fun setupViews() {
        (binding.videoCallRecyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            if (MainApplication.instance.isTablet()) {
                // Tablets get 24dp top padding and stretch the list to the parent bottom (0 is the
                // parent ID, -1 unsets bottomToTop). Phones get 72dp and end the list at the
                // button barrier. At density 2.0 this is 48px against 144px.
                binding.videoCallRecyclerView.updatePadding(top = (24f * Resources.getSystem().displayMetrics.density).toInt())
                params.bottomToBottom = 0
                params.bottomToTop = -1
            } else {
                binding.videoCallRecyclerView.updatePadding(top = (72f * Resources.getSystem().displayMetrics.density).toInt())
                params.bottomToBottom = -1
                params.bottomToTop = binding.bottomButtonsBarrier.id
            }
        }

        // Tapping the background or the list shows or hides the call controls.
        binding.root.setOnClickListener {
            toggleControls()
        }

        binding.videoCallRecyclerView.setOnClickListener {
            toggleControls()
        }

        binding.fabPip.visibleOrGone(supportPictureInPicture)
        binding.fabPip.setOnClickListener { enterPictureInPicture() }

        binding.fabDisableCamera.isSelected = videoSelected
        binding.fabDisableCamera.setOnClickListener {
            // Toggles at once when the internet, camera and audio permissions are all held;
            // otherwise it goes through the request path, which may show an explanatory dialog
            // first.
            if (Permissions.hasPermissions(*Permissions.internetCameraAudio)) {
                toggleCamera()
            } else {
                requestCameraPermission()
            }
        }

        binding.fabSwitchCamera.setOnClickListener {
            videoCallCoordinator.publisher.value?.cycleCamera()
        }

        binding.fabMute.isSelected = audioSelected
        binding.fabMute.setOnClickListener {
            // The microphone only needs the internet and audio permissions, a smaller set than the
            // camera.
            if (Permissions.hasPermissions(*Permissions.internetAudio)) {
                toggleMicrophone()
            } else {
                requestMicrophonePermission()
            }
        }

        binding.fabHangUp.setOnClickListener {
            showHangUpDialog()
        }

        binding.fabPaxList.setOnClickListener {
            showPaxList()
        }

        // Two rows that scroll sideways; the snap helper and dot decoration below turn this into
        // pages.
        binding.videoCallRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)
        // The adapters live on the fragment, not the view, so they are created once and reused
        // when the view is recreated. Only their on-screen flags are reset from the restored
        // fields.
        if (!::activeSpeakerAdapter.isInitialized) {
            activeSpeakerAdapter = ActiveSpeakerAdapter(viewModel)
        }
        // Restores the on-screen flags on every view creation, including when the adapters were
        // reused.
        activeSpeakerAdapter.isFirstVisible.set(activeSpeakerOnScreen)
        if (!::videoPageAdapter.isInitialized) {
            videoPageAdapter = VideoCallAdapter(viewModel)
        }
        videoPageAdapter.scrolled.set(videoPageListOnScreen)
        if (!::adapter.isInitialized) {
            adapter = ConcatAdapter(
                ConcatAdapter.Config.Builder().apply {
                    // Isolated view types keep the two adapters' view types from colliding, and
                    // shared stable IDs require both adapters to give IDs unique across the whole
                    // list.
                    setIsolateViewTypes(true)
                    setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                }.build(),
                *arrayOf(
                    activeSpeakerAdapter,
                    videoPageAdapter
                )
            )
        }
        binding.videoCallRecyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(binding.videoCallRecyclerView)
        binding.videoCallRecyclerView.addItemDecoration(dotsDecorator)
        binding.openEmbed.text = trHelper.translate("video_calls.embedded.button")
        binding.openEmbed.visibleOrGone(videoCallCoordinator.embeddedUrlEnabled)
        // The click handler is attached only when embedding is enabled and the URL is non-empty.
        // Opening the embed also moves the call into picture-in-picture.
        videoCallCoordinator.embeddedUrl
            .takeIf { videoCallCoordinator.embeddedUrlEnabled && !it.isNullOrEmpty() }
            ?.let { embed ->
                binding.openEmbed.setOnClickListener {
                    EmbedOpener.open(embed, requireContext())
                    enterPictureInPicture()
                }
            }

        (binding.containerPip.videoContainer.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias = 1.0f

        // The picture-in-picture tile is small, so the name uses 10sp text and is cut with an
        // ellipsis at the end.
        binding.containerPip.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f)
        binding.containerPip.name.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * If the explanatory dialog is shown, the system request is left to its Continue button;
     * otherwise the system prompt starts directly.
     */
    private fun requestMicrophonePermission() {
        if (showPrePermissionRequestDialog(Permissions.internetAudio)) return
        microphonePermissionRequest.launch(Permissions.internetAudio, null)
    }

    private fun requestCameraPermission() {
        if (showPrePermissionRequestDialog(Permissions.internetCameraAudio)) return
        cameraPermissionRequest.launch(Permissions.internetCameraAudio, null)
    }

    /**
     * Returns true only when the explanatory dialog was shown, meaning it is enabled and some
     * permission is missing. The array is compared by contents with the camera set to choose
     * camera or microphone texts and which launcher Continue starts. Cancel does nothing.
     */
    private fun showPrePermissionRequestDialog(permissions: Array<String>): Boolean {
        if (PrePermissionDialogs.isEnabled() && !Permissions.hasPermissions(*permissions)) {
            AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                .setMessage(
                    if (permissions.contentEquals(Permissions.internetCameraAudio)) {
                        PrePermissionDialogs.Texts.Camera.message()
                    } else {
                        PrePermissionDialogs.Texts.Microphone.message()
                    }
                )
                .setPositiveButton(trHelper.translate("general.continue")) { _, _ ->
                    if (permissions.contentEquals(Permissions.internetCameraAudio)) {
                        cameraPermissionRequest.launch(Permissions.internetCameraAudio, null)
                    } else {
                        microphonePermissionRequest.launch(Permissions.internetAudio, null)
                    }
                }
                .setNegativeButton(trHelper.translate("general.cancel"), null)
                .setTitle(
                    if (permissions.contentEquals(Permissions.internetCameraAudio)) {
                        PrePermissionDialogs.Texts.Camera.title()
                    } else {
                        PrePermissionDialogs.Texts.Microphone.title()
                    }
                )
                .create().show()

            return true
        }

        return false
    }

    /**
     * Uses the application context for the toast so it can outlive this fragment while the
     * activity exits the call.
     */
    private fun showKickedOut() {
        Toast.makeText(ApplicationContextHolder.get(), trHelper.translate("video_calls.moderator_removed_you"), Toast.LENGTH_LONG).show()
        (activity as? VideoCallActivity)?.exitVideoCall()
    }

    /**
     * Applied only when a publisher exists; it forces audio off and updates the field, the button
     * and the coordinator together.
     */
    private fun showMuted() {
        videoCallCoordinator.publisher.value?.let { publisher ->
            publisher.publishAudio = false
            audioSelected = false
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setAudioEnabled(audioSelected)
        }
    }

    /**
     * Mirrors showMuted but forces audio back on.
     */
    private fun showUnmuted() {
        videoCallCoordinator.publisher.value?.let { publisher ->
            publisher.publishAudio = true
            audioSelected = true
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.setAudioEnabled(audioSelected)
        }
    }

    fun subscribe() {
        // Events are collected only while the view is at least started, and collection is tied to
        // the view lifecycle, so a destroyed view never receives them.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                when (event) {
                    is OpenTokHandler.Event.KickedOut -> showKickedOut()
                    is OpenTokHandler.Event.Muted -> showMuted()
                    is OpenTokHandler.Event.Unmuted -> showUnmuted()
                    is OpenTokHandler.Event.UnmuteRequested -> showUnmuteDialog()
                }
            }
        }
        viewModel.subscribers
            .observe(viewLifecycleOwner) { showSubscribers(it) }
        viewModel.toggleControlsEvent
            .observe(viewLifecycleOwner) { toggleControls() }
    }

    /**
     * Re-applies the saved publish flags to the publisher on every update. pax counts remote
     * streams that are not screen shares. With embedding enabled, the page list is filled whenever
     * pax is at least 1; otherwise it needs at least 2. Speakers are set in the submitList commit
     * callback, so they update after the page diff is applied.
     */
    private fun showSubscribers(subscribers: List<StreamItem>) {
        videoCallCoordinator.publisher.value?.publishVideo = videoSelected
        videoCallCoordinator.publisher.value?.publishAudio = audioSelected
        val pax = subscribers.count { it.isRemote && !it.isScreenShare() }
        val videoListVisible = videoCallCoordinator.embeddedUrlEnabled
        if (videoListVisible) {
            if (pax == 0) {
                videoPageAdapter.submitList(emptyList()) {
                    activeSpeakerAdapter.setSpeakers(subscribers)
                }
            } else {
                videoPageAdapter.submitList(subscribers) {
                    activeSpeakerAdapter.setSpeakers(subscribers)
                }
            }
        } else if (pax <= 1) {
            videoPageAdapter.submitList(emptyList()) {
                activeSpeakerAdapter.setSpeakers(subscribers)
            }
        } else {
            // Example: two remote participants give pax 2, so the list is filled, and on the first
            // such update of this view the list scrolls by one full width to the page grid.
            videoPageAdapter.submitList(subscribers) {
                activeSpeakerAdapter.setSpeakers(subscribers)
                if (forceScroll.getAndSet(false)) {
                    binding.videoCallRecyclerView.smoothScrollBy(binding.videoCallRecyclerView.width, 0)
                }
            }
        }
    }

    /**
     * Does nothing in picture-in-picture. Otherwise it flips every control to the opposite of the
     * hang-up button's current visibility, sliding the top buttons from above and the bottom
     * buttons from below over 250ms.
     */
    private fun toggleControls() {
        if (activity?.isInPictureInPictureMode == true) return
        val shown = binding.fabHangUp.isVisible
        val swap = ChangeBounds()
            .addTarget(binding.openEmbed)
        val moveFromTop =
            Slide(Gravity.TOP)
                .addTarget(binding.fabPaxList)
                .addTarget(binding.fabSwitchCamera)
                .addTarget(binding.fabPip)
        val moveFromBottom =
            Slide(Gravity.BOTTOM)
                .addTarget(binding.fabHangUp)
                .addTarget(binding.fabMute)
                .addTarget(binding.fabDisableCamera)
        val transition = TransitionSet()
            .addTransition(moveFromTop)
            .addTransition(moveFromBottom)
            .addTransition(swap)
            .setDuration(250L)
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
        TransitionManager.beginDelayedTransition(
            binding.root as ViewGroup,
            transition
        )

        // Hang-up and mute use one visibility helper while the remaining buttons use another, and
        // the PiP button also needs device support.
        binding.fabHangUp.visibleOrGone(!shown)
        binding.fabMute.visibleOrGone(!shown)
        binding.fabDisableCamera.visibleOrInvisible(!shown)
        binding.fabPaxList.visibleOrInvisible(!shown)
        binding.fabSwitchCamera.visibleOrInvisible(!shown)
        binding.fabPip.visibleOrInvisible(!shown && supportPictureInPicture)
    }

    /**
     * The hang-up, unmute and participant list screens are navigation destinations; the unmute
     * result comes back through subscribeToFilters.
     */
    private fun showHangUpDialog() {
        this.findNavController().navigate(R.id.to_dialog_hang_up)
    }

    private fun showUnmuteDialog() {
        this.findNavController().navigate(R.id.to_dialog_unmute)
    }

    private fun showPaxList() {
        this.findNavController().navigate(R.id.to_dialog_pax_list)
    }

    private fun enterPictureInPicture() {
        (activity as? VideoCallActivity)?.enterPipMode()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        hideOrShowUI(isInPictureInPictureMode)
    }

    /**
     * In picture-in-picture the grid stays detached; otherwise the adapter is rebound after a
     * delay so the new size has settled.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (getIsInPictureInPicture()) return

        lateBindAdapter()
    }

    /**
     * Entering picture-in-picture hides every control and shows the single tile. Leaving does the
     * reverse and uses the embedded-URL flag for the embed button.
     */
    private fun hideOrShowUI(isInPictureInPictureMode: Boolean) {
        TransitionManager.beginDelayedTransition(
            binding.root as ViewGroup,
            AutoTransition()
                .addTarget(binding.containerPip.root)
        )
        binding.fabHangUp.visibleOrGone(!isInPictureInPictureMode)
        binding.fabMute.visibleOrGone(!isInPictureInPictureMode)
        binding.fabDisableCamera.visibleOrGone(!isInPictureInPictureMode)
        binding.fabPaxList.visibleOrGone(!isInPictureInPictureMode)
        binding.fabSwitchCamera.visibleOrGone(!isInPictureInPictureMode)
        binding.fabPip.visibleOrGone(!isInPictureInPictureMode && supportPictureInPicture)
        binding.openEmbed.visibleOrGone(!isInPictureInPictureMode && videoCallCoordinator.embeddedUrlEnabled)
        binding.containerPip.root.visibleOrGone(isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            // Detaching the adapter stops the grid from binding video while the tile shows one
            // stream.
            binding.videoCallRecyclerView.adapter = null
            updatePipView()
        } else {
            // Stops the tile refresh loop and resets the first page to visible before the grid is
            // rebound.
            job?.cancel()
            activeSpeakerAdapter.isFirstVisible.set(true)
            lateBindAdapter()
        }
    }

    /**
     * Cancels any pending rebind so only the latest one runs. After 300ms it reattaches the shared
     * adapter and replays the last subscriber list, if there is one.
     */
    private fun lateBindAdapter() {
        recyclerViewJob?.cancel()
        recyclerViewJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            binding.videoCallRecyclerView.adapter = adapter
            viewModel.subscribers.value?.let {
                showSubscribers(it)
            }
        }
    }

    /**
     * Picks one stream, binds it to the tile, then calls itself again after 3000ms. That call
     * cancels the running job and replaces it, so job always refers to the newest loop.
     */
    private fun updatePipView() {
        job?.cancel()
        job = viewLifecycleOwner.lifecycleScope.launch {
            // Example: a local stream, a remote A who is speaking and a remote B, with no screen
            // share, select A. With no one speaking, the first remote stream is chosen, and an
            // empty list binds nothing.
            val subscribers = viewModel.subscribers.value ?: emptyList()
            // Prefer a screen share, then an active speaker, then a remote participant
            (subscribers.find { it.isScreenShare() }
                ?: subscribers.find { !it.isScreenShare() && it.isSpeaking }
                ?: subscribers.find { it.isRemote }
                ?: subscribers.firstOrNull())?.let { selectedSubscriber ->
                bindPipView(selectedSubscriber)
            }
            delay(3000)
            updatePipView()
        }
    }

    /**
     * Attaches the stream's video to the tile container and shows either the translated local
     * label or the remote name. shortName gets the inverse of hasVideo, and the name gets a
     * mic-off icon when there is no audio.
     */
    private fun bindPipView(item: StreamItem) {
        item.attachVideo(binding.containerPip.videoContainer)
        binding.containerPip.name.text =
            if (!item.isRemote) {
                you
            } else {
                item.name
            }
        binding.containerPip.shortName.text = item.shortName
        videoStreamChanged(binding.containerPip.shortName, item.hasVideo())
        audioStreamChanged(binding.containerPip.name, item.hasAudio())
    }

    private fun videoStreamChanged(view: View, enabled: Boolean) {
        view.visibleOrInvisible(!enabled)
    }

    /**
     * Drawable ID 0 clears the start drawable, so the icon appears only while audio is off.
     */
    private fun audioStreamChanged(view: TextView, enabled: Boolean) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (enabled) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
        )
    }

    /**
     * Releases everything tied to this view. The fragment-owned adapter is detached so it holds no
     * views, the decoration and snap helper are removed, and click listeners are cleared before
     * the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Re-armed so the next view created for this fragment auto-scrolls once again.
        forceScroll.set(true)
        snapHelper.attachToRecyclerView(null)
        binding.apply {
            videoCallRecyclerView.removeItemDecoration(dotsDecorator)
            videoCallRecyclerView.adapter = null
            root.setOnClickListener(null)
            fabDisableCamera.setOnClickListener(null)
            fabSwitchCamera.setOnClickListener(null)
            fabMute.setOnClickListener(null)
            fabHangUp.setOnClickListener(null)
            fabPaxList.setOnClickListener(null)
            fabPip.setOnClickListener(null)
            openEmbed.setOnClickListener(null)
        }
        _binding = null
    }

    /**
     * The call values and publish flags come from the fields, while the two on-screen flags are
     * read from the adapters, which hold their live state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(VideoCallFragment.TOKEN_KEY, token)
        outState.putString(VideoCallFragment.API_KEY, apiKey)
        // The session ID uses the same literal key as onCreate and videoCallArgs, so saving,
        // restoring and arguments all agree.
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putBoolean(VideoCallFragment.AUDIO_SELECTED, audioSelected)
        outState.putBoolean(VideoCallFragment.VIDEO_SELECTED, videoSelected)
        outState.putBoolean(VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN, activeSpeakerAdapter.isFirstVisible.get())
        outState.putBoolean(VideoCallFragment.VIDEO_PAGE_ON_SCREEN, videoPageAdapter.scrolled.get())
    }

    /**
     * Listens for a one-shot "UNMUTE_ACTION" result on the current back stack entry and answers it
     * with the microphone permission flow. It returns early if there is no entry.
     */
    private fun subscribeToFilters() {
        val navController = NavHostFragment.findNavController(this)
        val navBackStackEntry = navController.currentBackStackEntry ?: return
        val savedStateHandle = navBackStackEntry.savedStateHandle ?: return
        savedStateHandle.getLiveData<Any>("UNMUTE_ACTION")?.observe(viewLifecycleOwner) {
            // The value is removed before acting, so the same result is not handled again when
            // observation restarts.
            navBackStackEntry.savedStateHandle.remove<Any>("UNMUTE_ACTION")
            requestMicrophonePermission()
        }
    }

    companion object {
        /**
         * The public keys are shared with callers that build the arguments; the private keys are
         * used only for saved state.
         */
        const val TOKEN_KEY = "VideoCallFragment.TOKEN_KEY"
        const val API_KEY = "VideoCallFragment.API_KEY"
        const val START_WITH_AUDIO = "VideoCallFragment.START_WITH_AUDIO"
        const val START_WITH_VIDEO = "VideoCallFragment.START_WITH_VIDEO"
        private const val AUDIO_SELECTED = "VideoCallFragment.AUDIO_SELECTED"
        private const val VIDEO_SELECTED = "VideoCallFragment.VIDEO_SELECTED"
        private const val ACTIVE_SPEAKER_ON_SCREEN = "VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN"
        private const val VIDEO_PAGE_ON_SCREEN = "VideoCallFragment.VIDEO_PAX_ON_SCREEN"

        /**
         * Builds the start arguments with the token, API key, session ID and a "fullscreen" flag.
         * The START_WITH_AUDIO and START_WITH_VIDEO keys are not set here.
         */
        @JvmStatic
        fun videoCallArgs(
            token: String,
            apiKey: String,
            sessionId: String
        ): Bundle = bundleOf(
            TOKEN_KEY to token,
            API_KEY to apiKey,
            "VideoCallActivity.SESSION_ID_KEY" to sessionId,
            "fullscreen" to true
        )
    }
}
