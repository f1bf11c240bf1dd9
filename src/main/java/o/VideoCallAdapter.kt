/*
 * Shows call participants as video tiles in a two-column RecyclerView grid, fed a list of
 * StreamItem through ListAdapter diffing. The first tile spans both columns, the rest pair up, and
 * the last tile spans both columns when the tiles between first and last number a multiple of
 * four. Binding stores a tile's participant, but its views are filled only once the shared
 * scrolled flag is true, which bindVisibleItems sets when a scroll comes to rest past the first
 * item. Each filled tile listens for audio events on its participant's subscriber until it is
 * detached or recycled.
 */
package o

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.OpenTokHandler
import app.StreamItem
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import common.VideoCallViewModel
import java.util.concurrent.atomic.AtomicBoolean
import util.setVisibleOrInvisible

class VideoCallAdapter(
    private val viewModel: VideoCallViewModel,
    private val videoCallManager: OpenTokHandler = ServiceLocator.getVideoCallManager(),
) : ListAdapter<StreamItem, RecyclerView.ViewHolder>(ConversationDiffCallback()) {

    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view), OpenTokHandler.AudioListener {

        val binding = RowVideoCallSingleBinding.bind(view)

        var participant: StreamItem? = null

        fun bind() {
            // Until scrolled is true the views stay untouched; the participant set by
            // onBindViewHolder is kept, so bindVisibleItems can fill the tile later.
            if (!scrolled.get()) {
                return
            }

            itemView.setOnClickListener { clearSelection(this@VideoCallAdapter) }

            // take a local copy of the mutable reference
            val participant = participant ?: return

            // Drops any earlier registration of this holder, which may belong to a previous
            // participant, before registering for the current subscriber.
            videoCallManager.removeListener(this)

            binding.name.text = if (participant.isRemote) {
                participant.name
            } else {
                youLabel
            }

            participant.attachVideo(binding.videoContainer)
            videoCallManager.addListener(this, participant.subscriber)

            updateCard(participant)
        }

        /**
         * Sets the mic-off icon and the short name from the participant's audio and video state at
         * bind time; later changes arrive through the listener methods below.
         */
        private fun updateCard(participant: StreamItem) {
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (participant.hasAudio()) {
                    0
                } else {
                    // With the mic off, the activity indicator is hidden as if the level were
                    // zero.
                    onVolumeChanged(0f)

                    R.drawable.ic_mic_off_mini
                },
                0,
                0,
                0
            )

            val videoEnabled = participant.hasVideo()

            // The short name stands in for the picture while video is off.
            binding.shortName.setVisibleOrInvisible(!videoEnabled)
            binding.shortName.text = participant.shortName
        }

        override fun onVolumeChanged(level: Float) {
            binding.active.setVisibleOrInvisible(level != 0f)
        }

        override fun onMuted(enabled: Boolean) {
            binding.shortName.setVisibleOrInvisible(!enabled)
        }

        override fun onAudioEnabled(audioOn: Boolean) {
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (audioOn) {
                    0
                } else {
                    onVolumeChanged(0f)

                    R.drawable.ic_mic_off_mini
                },
                0,
                0,
                0
            )
        }
    }

    private val youLabel = ServiceLocator.trHelper()
        .translate("conversation_nav.details.you")

    /**
     * Shared by bind and bindVisibleItems; it starts false and is cleared when the adapter leaves
     * its RecyclerView.
     */
    @JvmField
    val scrolled = AtomicBoolean(false)

    private var recyclerView: RecyclerView? = null

    init {
        // Stable ids come from getItemId, the hash of each participant's userId.
        setHasStableIds(true)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            DebugLog.log("state: $newState")

            // Tiles are refilled only when scrolling comes to rest, not while it runs.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                bindVisibleItems()
            }
        }
    }

    private val spanLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // For six items: item 0 spans 2, items 1 to 4 span 1, and item 5 spans 2 because
            // isPairStart(4) holds (4 % 4 == 0 and 6 - 5 == 1). With two items, item 1 also spans
            // 2.
            return if (position == 0) {
                2
            } else {
                if (isPairStart(this@VideoCallAdapter, position - 1)) {
                    2
                } else {
                    1
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoViewHolder).apply {
            participant = getItem(position)

            bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_video_call_single, parent, false)

        view.layoutParams.apply {
            val span = 2

            // Each tile starts at half the parent's width, matching the grid's two columns.
            width = parent.width / span
        }

        return VideoViewHolder(view).apply {
            val params = binding.videoContainer.layoutParams

            if (params is ConstraintLayout.LayoutParams) {
                // For a parent 1000 px high with 20 px padding top and bottom at density 3, this
                // is 960 px, and the video gets 480 - 3 = 477 px.
                val containerHeight = parent.height - parent.paddingBottom -
                    parent.paddingTop

                // half the container height, less 1dp
                params.height =
                    (containerHeight / 2) - (1f * Resources.getSystem().displayMetrics.density).toInt()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as VideoViewHolder

        super.onViewDetachedFromWindow(viewHolder)

        // The video views come out of the container here, and bind adds them again through
        // attachVideo. Either way the tile stops listening to its stream.
        viewHolder.binding.videoContainer.removeAllViews()

        videoCallManager.removeListener(viewHolder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as VideoViewHolder).apply {
            super.onViewRecycled(this)

            // Same cleanup as on detach, so a recycled holder carries no video views or listener
            // into its next participant.
            binding.videoContainer.removeAllViews()

            videoCallManager.removeListener(this)
        }
    }

    override fun getItemId(position: Int): Long = getItem(position).userId.hashCode().toLong()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Kept so bindVisibleItems can reach the layout manager and the visible holders.
        this.recyclerView = recyclerView

        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            spanSizeLookup = spanLookup
        }

        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            spanSizeLookup = null
        }

        this.recyclerView?.removeOnScrollListener(scrollListener)

        this.recyclerView = null

        // After reattaching, tiles stay unfilled until a new scroll sets the flag.
        scrolled.set(false)
    }

    companion object {
        // true when the item starts a group of four and is the second to last item
        private fun isPairStart(adapter: VideoCallAdapter, position: Int) =
            adapter.itemCount != 0 && (position % 4 == 0) && (adapter.itemCount - (position + 1) == 1)

        fun clearSelection(adapter: VideoCallAdapter) {
            // A tap on a tile shows or hides the call's controls.
            adapter.viewModel.toggleControlsEvent.send(Unit)
        }

        private fun VideoCallAdapter.bindVisibleItems() {
            val recyclerView = recyclerView ?: return

            val layoutManager = recyclerView.layoutManager
                    as? GridLayoutManager
                    ?: return

            // This is -1 when no item is fully visible and 0 when the top tile is; in both cases
            // scrolled becomes false and nothing is bound.
            var first = layoutManager.findFirstCompletelyVisibleItemPosition()
            var last = layoutManager.findLastVisibleItemPosition()

            DebugLog.log("first: $first, last: $last")

            scrolled.set(first > 0)

            if (!scrolled.get()) {
                // we're not scrolled yet, don't bind!
                return
            }

            DebugLog.log("binding")

            // Runs from the first fully visible to the last at least partly visible position; a
            // position without a VideoViewHolder is skipped, and an exception in one bind does not
            // stop the rest.
            for (i in first..last) {
                try {
                    (recyclerView.findViewHolderForAdapterPosition(i) as? VideoViewHolder)?.apply {
                        bind()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    class ConversationDiffCallback : DiffUtil.ItemCallback<StreamItem>() {
        override fun areItemsTheSame(
            oldItem: StreamItem,
            newItem: StreamItem
        ): Boolean {
            // Items match only when fully equal, and their contents count as unchanged when state
            // matches.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: StreamItem,
            newItem: StreamItem
        ): Boolean {
            return oldItem.state == newItem.state
        }
    }
}
