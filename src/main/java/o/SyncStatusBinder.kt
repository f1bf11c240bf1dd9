package o

import android.view.ViewGroup
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference

class SyncStatusBinder : BaseRowBinder<BaseRowBinder.ViewHolder, BaseRowInfo>() {

    override fun bind(holder: BaseRowBinder.ViewHolder, baseRowInfo: BaseRowInfo) {
        super.bind(holder, baseRowInfo)
        // Held weakly so the forever-observer does not keep the row view alive; StatusObserver
        // removes itself once the view is collected.
        val weakReference = WeakReference(holder.itemView as ViewGroup)
        val downloadClient = DownloadClients.current()


        val liveData = downloadClient.syncingState(

        )
        liveData.observeForever(StatusObserver(weakReference, liveData, this, baseRowInfo))
    }
}
