package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import java.util.concurrent.atomic.AtomicBoolean
import util.setVisibleOrGone
import util.setVisibleOrInvisible

/**
 * The call screen's first page, its one row: the participant shown large and, above it, this
 * participant's own small view. isOnScreen tells whether that page is the one in view.
 */
class ActiveSpeakerAdapter(
    private val viewModel: VideoCallViewModel
) : RecyclerView.Adapter<ActiveSpeakerAdapter.SpeakerHolder>() {

    val isOnScreen = AtomicBoolean(true)

    private var participants: List<VideoCallParticipant> = emptyList()

    private val translator = ServiceLocator.trHelper()
    private val you = translator.translate("conversation_nav.details.you")

    init {
        setHasStableIds(true)
    }

    fun updateSubscribers(subscribers: List<VideoCallParticipant>) {
        participants = subscribers
        notifyItemChanged(0)
    }

    inner class SpeakerHolder(val binding: RowVideoCallActiveSpeakerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            itemView.setOnClickListener { viewModel.toggleControlsEvent.send(Unit) }
            val embedded = viewModel.videoCallCoordinator.embeddedUrlEnabled
            val main = mainSpeaker(participants)
            val self = participants.firstOrNull { !it.isRemote }
            binding.embeddedLabel.setVisibleOrGone(embedded)
            binding.mainContainer.setVisibleOrGone(!embedded)
            binding.mainName.setVisibleOrGone(!embedded)
            binding.mainShortName.setVisibleOrGone(!embedded)
            if (embedded) {
                binding.embeddedLabel.text = translator.translate("video_calls.embedded.label")
            } else if (main != null) {
                main.attachVideo(binding.mainContainer)
                label(main, binding.mainName, binding.mainShortName)
            }
            // With someone else in the large view, this participant shows in the small one.
            val top = if (embedded) main else self?.takeIf { it !== main }
            binding.wrapTopContainer.setVisibleOrGone(top != null)
            top?.let {
                it.attachVideo(binding.topContainer)
                label(it, binding.topName, binding.topShortName)
                binding.topActive.setVisibleOrInvisible(it.streamId in it.activeSpeakers.streamIds)
            }
        }

        private fun label(item: VideoCallParticipant, name: TextView, shortName: TextView) {
            name.text = if (item.isRemote) item.name else you
            name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.hasAudio()) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
            )
            shortName.text = item.shortName
            shortName.setVisibleOrInvisible(!item.hasVideo())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SpeakerHolder(
        RowVideoCallActiveSpeakerBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            // The one row fills the list, less its vertical padding.
            it.root.layoutParams.width = parent.width
            it.root.layoutParams.height = parent.height - parent.paddingTop - parent.paddingBottom
        }
    )

    override fun onBindViewHolder(holder: SpeakerHolder, position: Int) = holder.bind()

    override fun getItemId(position: Int) = ITEM_ID

    override fun getItemCount() = 1

    companion object {
        /** The one row's stable id, apart from the tiles' stream ids. */
        private const val ITEM_ID = -758367951L

        /**
         * The participant shown large: a screen share first, then a remote participant who is
         * heard, then the first remote participant, else this one.
         */
        @JvmStatic
        fun mainSpeaker(participants: List<VideoCallParticipant>): VideoCallParticipant? =
            participants.firstOrNull { it.isScreenShare() }
                ?: participants.firstOrNull { it.isRemote && it.streamId in it.activeSpeakers.streamIds }
                ?: participants.firstOrNull { it.isRemote }
                ?: participants.firstOrNull()
    }
}
