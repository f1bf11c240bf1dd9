/*
 * Wraps a media3 PlayerView that fills this FrameLayout, finds its control views by id, and sends
 * button clicks to a PlayerViewListener or to the PlayerController. setController swaps the
 * attached player, moving the cue listener and this view's place in the controller's listeners
 * from the old controller to the new one. Controller events then update the mute button and
 * buffering indicator, and for live streams strip the playback and seek controls. Cues pass
 * through CuesListener, which centers their text before SubtitleView draws them.
 */
package o

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.prirero.player.R

class PlayerControlView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerEventListener {

    private val playerView: PlayerView
    private val controlsContainer: FrameLayout?

    private val playButton: ImageButton?
    private val pauseButton: ImageButton?
    private val positionView: TextView?
    private val durationView: TextView?
    private val progressView: View?
    private val bufferingView: View?

    val fullscreenButton: ImageButton?
    val subtitlesButton: ImageButton?
    val muteButton: ImageButton?
    private val subtitleView: SubtitleView?
    private val cuesListener = CuesListener(this)

    var controller: PlayerController? = null
        private set
    private var listener: PlayerViewListener? = null

    init {
        playerView = PlayerView(context, attrs, defStyleAttr)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.NO_GRAVITY
        layoutParams.layoutDirection = View.LAYOUT_DIRECTION_LTR

        addView(playerView, layoutParams)

        // If the layout has no controls_container, all six lookups below give null and the
        // live-stream removal does nothing.
        controlsContainer = playerView.findViewById(R.id.controls_container)
        playButton = controlsContainer?.findViewById(R.id.exo_play)
        pauseButton = controlsContainer?.findViewById(R.id.exo_pause)
        positionView = controlsContainer?.findViewById(R.id.exo_position)
        durationView = controlsContainer?.findViewById(R.id.exo_duration)
        progressView = controlsContainer?.findViewById(R.id.exo_progress)
        bufferingView = controlsContainer?.findViewById(R.id.exo_buffering)

        // These are looked up on playerView rather than the container, so live-stream removal
        // leaves them in place.
        fullscreenButton = playerView.findViewById(R.id.controls_fullscreen_button)
        subtitlesButton = playerView.findViewById(R.id.controls_subtitles_button)
        muteButton = playerView.findViewById(R.id.exo_mute)
        subtitleView = playerView.findViewById(R.id.exo_subtitles)

        fullscreenButton?.setOnClickListener {
            listener?.primaryAction()
        }
        subtitlesButton?.setOnClickListener {
            listener?.secondaryAction()
        }
        muteButton?.setOnClickListener {
            // isSelected mirrors the muted state, so a click requests the opposite; the button's
            // selection only changes later through onMutedStateChanged.
            controller?.setMuted(!it.isSelected)
        }

        // The controller's visibility reaches the listener as a boolean, true only for VISIBLE.
        playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener {
            listener?.toggled(it == VISIBLE)
        })

        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setListener(listener: PlayerViewListener?) {
        this.listener = listener
    }

    fun setController(value: PlayerController?) {
        // Detaching from the old player and controller first keeps them from calling back into
        // this view after the swap.
        playerView.player?.let { it.removeListener(cuesListener) }
        controller?.listeners?.remove(this)

        controller = value
        // A null value clears the player, and no listener is then added.
        playerView.player = value?.player
        playerView.player?.let { it.addListener(cuesListener) }

        value?.run {
            listeners.add(this@PlayerControlView)
            // Initial mute state comes from volume: 0f selects the button, while 0.5f leaves it
            // unselected.
            muteButton?.isSelected = player.volume == 0f
        }
    }

    fun setShowControls(value: Boolean) {
        playerView.useController = value
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The wrapped PlayerView gets the same visibility, so hiding this view hides playback too.
        playerView.visibility = visibility
    }

    override fun onPlayerEvent() {
        super.onPlayerEvent()
        // Runs on every player event, but only while the current controller reports a live stream.
        controller?.takeIf {
            it.isLive()
        }?.run {
            // For a live stream, the built-in play, pause, position, progress, duration and
            // buffering views are removed from the container.
            controlsContainer?.removeView(playButton)
            controlsContainer?.removeView(pauseButton)
            controlsContainer?.removeView(positionView)
            controlsContainer?.removeView(progressView)
            controlsContainer?.removeView(durationView)
            controlsContainer?.removeView(bufferingView)
        }
    }

    override fun onMutedStateChanged(muted: Boolean) {
        super.onMutedStateChanged(muted)
        muteButton?.isSelected = muted
    }

    fun setResizeModeToZoom() {
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    fun setShowSubtitles(show: Boolean) {
        subtitleView?.visibility = if (show) VISIBLE else GONE
        subtitlesButton?.setImageResource(if (show) R.drawable.ic_caption_on else R.drawable.ic_caption_off)
    }

    override fun onBufferingChanged(isBuffering: Boolean) {
        super.onBufferingChanged(isBuffering)
        // The indicator is shown only while buffering and removed from layout with GONE otherwise.
        bufferingView?.visibility = if (isBuffering) VISIBLE else GONE
    }

    // Registered on the player only by setController, so cues arrive only while a player is
    // attached.
    private class CuesListener(
        private val view: PlayerControlView
    ) : Player.Listener {
        override fun onCues(cues: List<Cue>) {
            super.onCues(cues)

            // Each cue is rebuilt with centered text alignment, and its other properties are kept.
            view.subtitleView?.setCues(cues.map {
                it.buildUpon()
                    .setTextAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build()
            })
        }
    }
}
