package common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import java.util.concurrent.atomic.AtomicBoolean
import util.setVisibleOrInvisible

/**
 * The call screen's pages of participant tiles, after the active speaker's page. isOnScreen tells
 * whether the list has scrolled past that first page.
 */
class VideoPageAdapter(
    private val viewModel: VideoCallViewModel
) : ListAdapter<VideoCallParticipant, VideoPageAdapter.TileHolder>(Diff) {

    val isOnScreen = AtomicBoolean(false)

    private val you = ServiceLocator.trHelper().translate("conversation_nav.details.you")

    init {
        setHasStableIds(true)
    }

    inner class TileHolder(val binding: RowVideoCallSingleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VideoCallParticipant) {
            itemView.setOnClickListener { viewModel.toggleControlsEvent.send(Unit) }
            binding.name.text = if (item.isRemote) item.name else you
            binding.shortName.text = item.shortName
            binding.shortName.setVisibleOrInvisible(!item.hasVideo())
            binding.active.setVisibleOrInvisible(item.streamId in item.activeSpeakers.streamIds)
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.hasAudio()) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
            )
            item.attachVideo(binding.videoContainer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TileHolder(RowVideoCallSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TileHolder, position: Int) = holder.bind(getItem(position))

    /** Tiles are told apart by their stream; this participant's tile before it publishes has none. */
    override fun getItemId(position: Int): Long = getItem(position).streamId?.hashCode()?.toLong() ?: position.toLong()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val manager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return
            isOnScreen.set(manager.findFirstCompletelyVisibleItemPosition() > 0)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    private object Diff : DiffUtil.ItemCallback<VideoCallParticipant>() {
        override fun areItemsTheSame(oldItem: VideoCallParticipant, newItem: VideoCallParticipant) =
            oldItem.streamId == newItem.streamId && oldItem.isRemote == newItem.isRemote

        override fun areContentsTheSame(oldItem: VideoCallParticipant, newItem: VideoCallParticipant) = false
    }
}
