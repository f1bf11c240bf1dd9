/*
 * Binds a RecyclerView list of passenger (id, name) pairs, with each row showing a photo and a
 * name. The photo URL comes from a reflectively looked-up static method fed with the presenter's
 * event data and is then loaded through ImageLoader. If loading fails, a listener shows an
 * initials avatar instead. Row taps go back to the presenter through PaxViewHolder.handleClick,
 * which opens either an image picker or a passenger menu.
 */
package o

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.OpenTokHandler
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import core.LetterAvatars
import java.lang.reflect.Method
import kotlinx.coroutines.launch
import util.makeInvisible
import util.makeVisible

class VideoCallPaxAdapter(
        private val presenter: PaxVideoCallPresenter,
        private val videoCallManager: OpenTokHandler = ServiceLocator.getVideoCallManager()
) : ListAdapter<Pair<String, String>, VideoCallPaxAdapter.PaxViewHolder>(PaxDiffCallback()) {

    init {
        setHasStableIds(true)
    }

    /**
     * The stable id comes from the passenger id's hashCode, so a row keeps its id when only its
     * name changes.
     */
    override fun getItemId(position: Int): Long =
            differ.currentList[position].first.hashCode().toLong()

    override fun onBindViewHolder(holder: PaxViewHolder, position: Int) {
        val (passengerId, name) = differ.currentList[position]
        holder.binding.root.setOnClickListener {
            PaxViewHolder.handleClick(this, passengerId to name, it)
        }

        val pl = holder.binding.paxNameImg
        // Holders are recycled, so an initials view left visible by an earlier failed load is
        // hidden before the new load starts.
        pl.makeInvisible()
        val photoFileUrl = presenter.repository.event.nodeUrl
        val conferenceId = presenter.repository.event.eid
        val fileKey = "${passengerId}-photo"
        // the URL builder is resolved reflectively and its Method cached
        val url = try {
            val args = arrayOf<Any?>(photoFileUrl, conferenceId, fileKey, "photo")
            // Reads the Method cached under this key. On a miss, the class and method are resolved
            // once and stored, and the static method is then called with the four strings in args.
            var method = ReflectionCache.cache.get(-328289244)
            if (method == null) {
                method = (ReflectionCache.resolveClass(
                        View.MeasureSpec.getSize(0) + 32,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        TextUtils.indexOf("", '0', 0) + 1533
                ) as Class<*>)
                        .getMethod("effectTypeIsVoIP", String::class.java, String::class.java,
                                String::class.java, String::class.java)
                ReflectionCache.cache.put(-328289244, method)
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Rethrows the underlying cause when there is one, so an exception thrown inside the
            // invoked method surfaces instead of the reflection wrapper.
            throw e.cause ?: e
        }
        ImageLoader.loadImageWithCallback(
                url,
                holder.binding.paxImg,
                PaxViewHolder.PaxPhotoLoadListener(holder, passengerId to name)
        )

        holder.binding.paxName.text = name
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PaxViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.row_video_call_pax, viewGroup, false)
        return PaxViewHolder(view)
    }

    /**
     * Both checks compare the whole pair, so a renamed passenger counts as a removed item plus a
     * new one rather than a changed row.
     */
    class PaxDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
                oldItem: Pair<String, String>,
                newItem: Pair<String, String>
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
                oldItem: Pair<String, String>,
                newItem: Pair<String, String>
        ): Boolean = oldItem == newItem
    }

    class PaxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = RowVideoCallPaxBinding.bind(view)

        companion object {
            fun handleClick(adapter: VideoCallPaxAdapter, paxID: Pair<String, String>, view: View) {

                val (passengerId, name) = paxID
                val presenter = adapter.presenter
                // Tapping the row whose id equals the event's pid opens the image picker on
                // globalScope. Any other row opens that passenger's menu on viewModelScope,
                // passing the tapped view.
                if (presenter.repository.event.pid == passengerId) {
                    presenter.globalScope.launch {
                        presenter.showImagePickerAndHandleAction()
                    }
                } else {
                    presenter.viewModelScope
                            .launch {
                                presenter.showPaxMenu(view, passengerId, name)
                            }
                }
            }
        }

        class PaxPhotoLoadListener(
                private val holder: PaxViewHolder,
                private val pair: Pair<String, String>
        ) : ImageLoader.ImageCallback() {
            /**
             * Only failure is handled here: the name's initials are shown in paxNameImg for rows
             * whose photo could not load.
             */
            override fun onLoadingFailed(ex: Exception?) {
                super.onLoadingFailed(ex)
                holder.binding.paxNameImg.makeVisible()
                holder.binding.paxNameImg.setText(
                        LetterAvatars.initials(
                                pair.second
                        )
                )
            }
        }
    }
}
