/*
 * Shows a video call's participants in a single full-size RecyclerView row with two video slots,
 * top and main, and the name, mute and audio-level views for each. setSpeakers stores the list and
 * asks for row 0 to be redrawn, and SpeakerViewHolder.bind picks who goes in each slot from the
 * embedded-URL mode, who is speaking and how many entries there are. With three or more entries
 * and nobody speaking, bindActive runs a coroutine that picks a main-view stream again every three
 * seconds. The scroll listener and attach callbacks set the shared isFirstVisible flag, and every
 * bind pass checks it before drawing.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.OpenTokHandler
import app.StreamItem
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import common.VideoCallViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.setVisibleOrGone
import util.setVisibleOrInvisible

class ActiveSpeakerAdapter constructor(
    private val presenter: VideoCallViewModel,
    val videoCallManager: OpenTokHandler = ServiceLocator.getVideoCallManager(),
    val translator: Translator = ServiceLocator.trHelper(),
    val scope: CoroutineScope = ServiceLocator.scope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * The one row always reports this id, so with stable ids notifyItemChanged(0) updates that
         * same row.
         */
        private const val ITEM_ID = -758367951L
        /**
         * Milliseconds bindActive waits before it picks a stream again.
         */
        private const val ACTIVE_SPEAKER_DELAY = 3_000L
    }

    /**
     * Shown instead of a name wherever the bound stream is not remote.
     */
    private val selfLabel = ServiceLocator.trHelper().translate("conversation_nav.details.you")
    private val speakers: MutableList<StreamItem> = ArrayList()
    private var mainSpeaker: StreamItem? = null

    /**
     * Holds the stream last sent to the main view by bind or bindActive; the two-entry branch of
     * bind reads it back.
     */
    private var topSpeaker: StreamItem? = null
    private var pendingSpeaker: StreamItem? = null

    private var job: Job? = null
    /**
     * Gate for all drawing; bind and bindActive only unbind and return while it is false.
     */
    val isFirstVisible = AtomicBoolean(true)

    init {
        setHasStableIds(true)
    }

    /**
     * Replaces the whole list and rebinds row 0, the only row. mainSpeaker becomes the first
     * entry of this participant (not remote), or null when the list holds none.
     */
    fun setSpeakers(speakers: List<StreamItem>) {
        this.speakers.clear()
        this.speakers.addAll(speakers)

        mainSpeaker = this.speakers.firstOrNull { !it.isRemote }

        // With two or fewer entries the flag is forced back to true, so the rebind below draws
        // even if the last idle scroll left the row not fully visible.
        if (this.speakers.size <= 2) {
            isFirstVisible.set(true)
        }
        notifyItemChanged(0)
    }

    // The level indicator is only visible while the level is not zero
    private fun setLevelVisibility(view: View, level: Float) {
        view.setVisibleOrInvisible(level != 0f)
    }

    /**
     * The view is shown only while speaking is false.
     */
    private fun setSpeakingVisibility(view: View, speaking: Boolean) {

        view.setVisibleOrInvisible(!speaking)
    }


    inner class SpeakerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: RowVideoCallActiveSpeakerBinding = RowVideoCallActiveSpeakerBinding.bind(view)

        /**
         * Drives the top slot: volume shows or hides topActive, losing audio also hides the level,
         * and the mute flag decides whether the initials are shown.
         */
        private val topListener = object : OpenTokHandler.AudioListener {
            override fun onVolumeChanged(value: Float) {
                setLevelVisibility(binding.topActive, value)
            }

            override fun onAudioEnabled(value: Boolean) {
                if (!value) {
                    setLevelVisibility(binding.topActive, 0f)
                }
                applyMuteIcon(binding.topName, value)
            }

            override fun onMuted(value: Boolean) {
                setSpeakingVisibility(binding.topShortName, value)
            }
        }

        /**
         * Drives the main slot in the same way as topListener, but the main slot has no level
         * indicator.
         */
        private val mainListener = object : OpenTokHandler.AudioListener {
            override fun onVolumeChanged(value: Float) {
                // Not used
            }

            override fun onAudioEnabled(value: Boolean) {
                applyMuteIcon(binding.mainName, value)
            }

            override fun onMuted(value: Boolean) {
                setSpeakingVisibility(binding.mainShortName, value)
            }

        }

        /**
         * True clears the start drawable; false puts the mic-off icon before the text.
         */
        private fun applyMuteIcon(view: TextView, value: Boolean) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (value) 0 else R.drawable.ic_mic_off_mini,
                0,
                0,
                0
            )
        }

        fun bind() {
            // The listeners and click handler are reset before the visibility check, so a row that
            // is not fully visible stops getting audio callbacks but keeps its last picture.
            unbindListeners()

            itemView.setOnClickListener { presenter.toggleControlsEvent.send(Unit) }

            if (!isFirstVisible.get()) {
                return
            }
            // Stopping the rotation coroutine first keeps it from overwriting the main slot chosen
            // below.
            job?.cancel()
            unbindListeners()
            itemView.setOnClickListener { presenter.toggleControlsEvent.send(Unit) }
            // The top slot is shown in embedded mode or when there is more than one entry; for
            // example a single entry with embedded mode off leaves only the main slot.
            binding.wrapTopContainer.setVisibleOrGone(videoCallManager.embeddedUrlEnabled || speakers.size > 1)
            binding.embeddedLabel.setVisibleOrGone(videoCallManager.embeddedUrlEnabled)
            binding.mainContainer.setVisibleOrGone(!videoCallManager.embeddedUrlEnabled)
            binding.mainShortName.setVisibleOrGone(!videoCallManager.embeddedUrlEnabled)
            binding.mainName.setVisibleOrGone(!videoCallManager.embeddedUrlEnabled)
            // Do we have an active speaker?
            val activeSpeaker = speakers.firstOrNull { it.isSpeaking }

            // Checked in order: embedded mode, someone speaking, at most one entry, exactly two,
            // then three or more. For example, self plus one remote with nobody speaking puts self
            // on top and the remote in the main slot.
            if (videoCallManager.embeddedUrlEnabled) {
                // Embedded mode - bind the main speaker to the top view and show the embedded label
                mainSpeaker?.let { bindTop(it) }
                binding.embeddedLabel.text =
                    translator.translate("video_calls.embedded.label")
            } else if (activeSpeaker != null) {
                mainSpeaker?.let { bindTop(it) }
                topSpeaker = activeSpeaker
                bindMain(activeSpeaker)
            } else if (speakers.size <= 1) {
                mainSpeaker?.let { bindMain(it) }
            } else if (speakers.size == 2) {
                // Bind the person who is not me
                mainSpeaker?.let { bindTop(it) }
                // Requires a remote entry in the list. first throws NoSuchElementException when
                // there is none.
                topSpeaker = speakers.first { it.isRemote }
                bindMain(topSpeaker!!)
            } else {
                bindActive()
            }
        }

        private fun bindTop(item: StreamItem) {
            // Set top speaker
            item.attachVideo(binding.topContainer)
            binding.topName.text =
                if (item.isRemote) item.name else selfLabel
            binding.topShortName.text = item.shortName
            // bindTop and bindMain add their listener for the item's subscriber, and the
            // unbindListeners call before each pass removes the old one, so each slot listens to
            // one stream.
            videoCallManager.addListener(topListener, item.subscriber)
            binding.topShortName.setVisibleOrInvisible(!item.hasVideo())
            binding.topName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.hasAudio()) 0 else R.drawable.ic_mic_off_mini,
                0,
                0,
                0
            )
        }

        private fun bindMain(item: StreamItem) {
            // Set Main speaker
            item.attachVideo(binding.mainContainer)

            binding.mainName.text = if (item.isRemote) item.name else selfLabel
            binding.mainShortName.text = item.shortName
            videoCallManager.addListener(mainListener, item.subscriber)
            binding.mainShortName.setVisibleOrInvisible(!item.hasVideo())

            binding.mainName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.hasAudio()) 0 else R.drawable.ic_mic_off_mini,
                0,
                0,
                0
            )
        }

        /**
         * Each pass binds mainSpeaker on top, chooses a main-view stream, waits
         * ACTIVE_SPEAKER_DELAY and calls itself again, so the rotation ends when job is cancelled
         * or the flag is false at the next pass.
         */
        private fun bindActive() {
            unbindListeners()
            itemView.setOnClickListener { presenter.toggleControlsEvent.send(Unit) }
            if (!isFirstVisible.get()) {
                return
            }
            mainSpeaker?.let { bindTop(it) }
            // Each pass stores its own coroutine in job, so cancelling job stops the latest pass,
            // which holds the pending wait.
            job = scope.launch {
                val activeSpeaker = speakers.firstOrNull { it.isSpeaking }
                if (activeSpeaker == null) {
                    // Prefers a non-main speaker whom the call hears. Otherwise it falls back to
                    // the first remote entry, which again throws if there is none.
                    var topSpeaker = speakers.firstOrNull { it != mainSpeaker && videoCallManager.subscriberList.contains(it.subscriber) }
                    topSpeaker = topSpeaker ?: speakers.first { it.isRemote }

                    // pendingSpeaker is cleared when nobody is speaking and set to the speaker
                    // otherwise.
                    pendingSpeaker = null
                    this@ActiveSpeakerAdapter.topSpeaker = topSpeaker

                    bindMain(topSpeaker)
                } else {
                    pendingSpeaker = activeSpeaker
                    topSpeaker = activeSpeaker
                    bindMain(activeSpeaker)
                }

                // Only the wait runs on dispatcher; the coroutine returns to scope's context
                // before calling bindActive. Cancelling job during the wait ends the loop before
                // another pass.
                withContext(dispatcher) {
                    delay(ACTIVE_SPEAKER_DELAY)
                }
                bindActive()
            }
        }

        /**
         * Clears the click handler and both audio listeners; bind, bindActive and detaching from
         * the window call it.
         */
        fun unbindListeners() {
            itemView.setOnClickListener(null)
            videoCallManager.removeListener(topListener)
            videoCallManager.removeListener(mainListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as SpeakerViewHolder).bind()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SpeakerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_video_call_active_speaker, parent, false)
                .also {
                    // Sizes the row to fill the list's visible area, for example a 1080 by 1920
                    // parent with 24 of padding at top and bottom gives a 1080 by 1872 row.
                    it.layoutParams.width = parent.width
                    it.layoutParams.height = parent.height - parent.paddingTop - parent.paddingBottom
                })

    override fun getItemId(position: Int) = ITEM_ID

    override fun getItemCount() = 1

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as SpeakerViewHolder).let {
            super.onViewDetachedFromWindow(holder)
            // Leaving the window stops the rotation and removes the audio listeners, so nothing
            // updates views that are off screen.
            job?.cancel()
            it.unbindListeners()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            Logger.log("state: $newState")
            // Only acts once scrolling settles, not during drags or flings.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            (recyclerView.layoutManager as? GridLayoutManager)?.let { manager ->
                val first = manager.findFirstCompletelyVisibleItemPosition()

                // The flag is true only when position 0 is fully visible; if no item is fully
                // visible the position is RecyclerView.NO_POSITION, so the flag becomes false.
                isFirstVisible.set(first == 0)
                Logger.log("first: $first")
                // Any exception from bind is swallowed here, including the NoSuchElementException
                // thrown when a branch needs a remote entry and the list has none.
                try {
                    (recyclerView.findViewHolderForLayoutPosition(first) as? SpeakerViewHolder)?.bind()
                } catch (exception: Exception) {
                    // Ignored
                }
            }
        }


    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The scroll listener is only registered while the adapter is attached, and the call below
        // removes it.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        // After detaching, bind and bindActive draw nothing until setSpeakers with two or fewer
        // entries or an idle scroll at position 0 sets the flag again.
        isFirstVisible.set(false)
        job?.cancel()
    }
}
