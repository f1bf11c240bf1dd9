/*
 * Hosts a PlayerView inside a Compose box, wires it to the repository's subtitle controller, and
 * handles caption toggling. The view, the track-list state and the on/off state are remembered per
 * lockId, and the statistics listener is remembered per assetKey. The AndroidView update step
 * attaches the controller and registers the listener once. It then installs a view listener that
 * reads and writes the shared states. A lifecycle observer stores a flag value at stop and acts on
 * it at start, and both release and dispose detach the listener, controller and view listener. The
 * repository must be set up before this runs, or it throws.
 */
package o

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.coroutineScope
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlinx.coroutines.launch

@Composable
fun SetLockContent(
    fragment: BoxScope,
    isVimeo: Boolean,
    lockId: String,
    subtitlesUrl: String,
    assetKey: String?,
    eventTracker: (LiveStreamEvent) -> Unit,
) {
    // The resolved URL is used both for loading the controller and for the feed dispatch.
    val streamUrl = StreamUrlHelper.resolve(subtitlesUrl)

    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    val context: Context = LocalContext.current

    // A new lockId builds a fresh PlayerView. The same lockId keeps one view across
    // recompositions.
    val playerView = remember(lockId) {
        PlayerView(context).apply { setResizeModeToZoom() }
    }

    // This lookup runs before the isVimeo check, so a missing repository throws on every
    // composition, even when no controller will be used.
    val repositoryController = SubtitleRepository.instance()?.subtitleController
        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
    // When isVimeo is false the value is null. The update step then sets a null controller and
    // skips loading and button visibility, and the lifecycle observer does nothing.
    val subtitleController = mutableStateOf(
        if (isVimeo) repositoryController else null,
    )

    // The list starts from the controller's current tracks, or empty without a controller. After
    // that, PlayerStatisticsListener replaces it whenever the tracks change.
    val subtitlesTracksInfoState = remember(lockId) {
        mutableStateOf(
            subtitleController.value?.tracks ?: emptyList(),
        )
    }
    // Becomes true after a track is selected and subtitles are shown, and false after they are
    // turned off. It resets to false for a new lockId.
    val loggedInState = remember(lockId) { mutableStateOf(false) }

    // A new assetKey builds a new listener instance. Because the update step checks membership by
    // instance, the new one is not yet in the list, so the URL is loaded again and the new
    // listener is added.
    val albumPlayerStatisticsListener = remember(assetKey) {
        PlayerStatisticsListener(playerView, subtitlesTracksInfoState, assetKey, eventTracker)
    }

    // The aspect ratio sets height from width; for example, 360dp of width gives about 203dp of
    // height.
    AndroidView(
        factory = { playerView },
        modifier = with(fragment) { Modifier.padding(top = 8.dp).align(Alignment.Center) }
            .aspectRatio(1.77f)
            .fillMaxWidth(),
        onReset = {},
        update = { view ->
            lifecycle.coroutineScope.launch {
                // The update block runs after each recomposition that reaches it. Each run
                // activates the controller; the URL is loaded and the listener added only while the
                // listener is not yet attached.
                view.setController(
                    subtitleController.value?.also { controller ->
                        if (albumPlayerStatisticsListener !in controller.listeners) {
                            controller.load(streamUrl)
                            controller.listeners.add(albumPlayerStatisticsListener)
                        }
                        // This runs on every update, including those where the listener was
                        // already attached.
                        controller.setActive(true)
                    },
                )
                // The button starts from hasSubtitles at update time. After that, track-list
                // changes set it through the statistics listener.
                subtitleController.value?.let { controller ->
                    view.subtitleButton?.visibility = if (controller.hasSubtitles) View.VISIBLE else View.GONE
                }
                // The view listener is replaced on each update. Each instance reads the same
                // remembered states.
                view.setListener(object : PlayerViewListener {
                    override fun onFeedAction() {
                        // Nothing is dispatched when no activity is found for the view. The
                        // current time in milliseconds is converted to Int before it is passed.
                        findActivity(view)?.let { activity ->
                            FeedHelper.dispatch(
                                arrayOf<Any?>(activity, assetKey, streamUrl),
                                -1967494570,
                                1967494570,
                                System.currentTimeMillis().toInt(),
                            )
                        }
                    }

                    // With exactly one track, the button toggles directly: on turns off, and off
                    // selects that track and turns on. With zero or several tracks, the bottom
                    // sheet opens instead; for example, two tracks open the dialog.
                    override fun onCaptionsClicked() {
                        if (subtitlesTracksInfoState.value.size == 1 && loggedInState.value) {
                            val controller = SubtitleRepository.instance()?.subtitleController
                                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                            // The same call on the controller's flag is made in each turn-off path
                            // below, each followed by clearing loggedInState and hiding subtitles.
                            val player = controller.flag
                            player.BuiltInFictitiousFunctionClassFactory(
                                player.K().whenAvailable().BuiltInFictitiousFunctionClassFactory(3).effectTypeIsVoIP(),
                            )
                            loggedInState.value = false
                            playerView.setShowSubtitles(false)
                            // Without this return, the next check would see loggedInState as false
                            // and turn subtitles straight back on.
                            return
                        }
                        if (subtitlesTracksInfoState.value.size == 1 && !loggedInState.value) {
                            // With a size of exactly one, firstOrNull always yields that track.
                            subtitlesTracksInfoState.value.firstOrNull()?.let { track ->
                                val controller = SubtitleRepository.instance()?.subtitleController
                                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                                controller.selectTrack(track)
                            }
                            loggedInState.value = true
                            playerView.setShowSubtitles(true)
                            // This return keeps the one-track case from opening the dialog.
                            return
                        }
                        // The dialog receives the list as it is now. Picking an already selected
                        // track turns subtitles off, and picking any other track selects it. The
                        // second callback always turns them off.
                        val dialog = CaptionsBottomSheetDialogFragment(
                            subtitlesTracksInfoState.value,
                            { track ->
                                if (track.isSelected) {
                                    val controller = SubtitleRepository.instance()?.subtitleController
                                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                                    val player = controller.flag
                                    player.BuiltInFictitiousFunctionClassFactory(
                                        player.K().whenAvailable().BuiltInFictitiousFunctionClassFactory(3).effectTypeIsVoIP(),
                                    )
                                    loggedInState.value = false
                                } else {
                                    val controller = SubtitleRepository.instance()?.subtitleController
                                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                                    controller.selectTrack(track)
                                    loggedInState.value = true
                                }
                                // In both branches, the view's subtitle display follows
                                // loggedInState.
                                playerView.setShowSubtitles(loggedInState.value)
                            },
                            {
                                val controller = SubtitleRepository.instance()?.subtitleController
                                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                                val player = controller.flag
                                player.BuiltInFictitiousFunctionClassFactory(
                                    player.K().whenAvailable().BuiltInFictitiousFunctionClassFactory(3).effectTypeIsVoIP(),
                                )
                                loggedInState.value = false
                                playerView.setShowSubtitles(false)
                            },
                        )
                        // When there is no activity or fragment manager, the dialog is built but
                        // not shown.
                        findActivity(playerView)?.supportFragmentManager?.let { fragmentManager ->
                            dialog.show(fragmentManager, "ModalBottomSheet")
                        }
                    }
                })
            }
        },
        onRelease = remember(albumPlayerStatisticsListener) {
            { view: PlayerView ->
                view.subtitleController?.listeners?.remove(albumPlayerStatisticsListener)
                // The listener is removed first so it gets no further callbacks. Then the flag
                // receives false, as on ON_STOP.
                view.subtitleController?.flag?.effectTypeIsVoIP(false)
                // Clearing the controller and the view listener leaves the released view holding
                // neither.
                view.setController(null)
                view.setListener(null)
            }
        },
    )

    // Written at ON_STOP and read at the next ON_START.
    val resumeOnStartState = mutableStateOf(false)

    // The effect runs again if playerView or lifecycle changes. It attaches the controller right
    // away instead of waiting for the first update.
    DisposableEffect(playerView, lifecycle) {
        playerView.setController(subtitleController.value)
        // Saves the controller's flag on stop and switches it back on at start if it was set.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // The flag is switched back on only if it reported true when the app last
                    // stopped.
                    if (resumeOnStartState.value) {
                        subtitleController.value?.flag?.effectTypeIsVoIP(true)
                    }
                }

                Lifecycle.Event.ON_STOP -> {
                    // onScreenBlur is read before the flag is switched off. Without a controller,
                    // false is stored, so the next start does nothing.
                    resumeOnStartState.value = subtitleController.value?.flag?.onScreenBlur() ?: false
                    subtitleController.value?.flag?.effectTypeIsVoIP(false)
                }

                else -> {}
            }
        }

        lifecycle.addObserver(observer)

        // Teardown matches onRelease, except there is no flag call. Removing the observer stops
        // later lifecycle events from reaching this disposed instance.
        onDispose {
            playerView.subtitleController?.listeners?.remove(albumPlayerStatisticsListener)
            playerView.setController(null)
            playerView.setListener(null)
            lifecycle.removeObserver(observer)
        }
    }
}
