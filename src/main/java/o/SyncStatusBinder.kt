package o

import android.view.ViewGroup
import androidx.lifecycle.map
import app.Injection
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference

class SyncStatusBinder : BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>() {

    override fun bindRow(holder: BaseRowInflater.ViewHolder?, baseRowInfo: BaseRowInfo?) {
        super.bindRow(holder, baseRowInfo)
        // Held weakly so the forever-observer does not keep the row view alive; StatusObserver
        // removes itself once the view is collected.
        val weakReference = WeakReference(holder!!.itemView as ViewGroup)
        val downloadClient = Injection.syncManager()

        // Syncing while a requested sync has not finished.
        val liveData = downloadClient.syncFinished().map { finished -> !finished }
        liveData.observeForever(StatusObserver(weakReference, liveData, this, baseRowInfo!!))
    }
}
