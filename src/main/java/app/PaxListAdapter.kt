package app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import common.VideoCallParticipant

/** The participants sheet's rows: each participant's name and whether its microphone is off; a tap closes the sheet. */
class PaxListAdapter(private val viewModel: PaxListViewModel) : RecyclerView.Adapter<PaxListAdapter.PaxHolder>() {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<VideoCallParticipant>() {
        override fun areItemsTheSame(oldItem: VideoCallParticipant, newItem: VideoCallParticipant) = oldItem === newItem
        override fun areContentsTheSame(oldItem: VideoCallParticipant, newItem: VideoCallParticipant) = false
    })

    class PaxHolder(val binding: RowVideoCallPaxBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PaxHolder(RowVideoCallPaxBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PaxHolder, position: Int) {
        val item = differ.currentList[position]
        holder.binding.paxName.text = item.name
        holder.binding.paxName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.hasAudio()) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
        )
        holder.binding.root.setOnClickListener { viewModel.closeEvent.send(Unit) }
    }
}
