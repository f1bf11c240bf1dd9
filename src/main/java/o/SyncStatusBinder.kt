/*
 * Binds a row by registering a StatusObserver on the sync manager's isFlagged LiveData through
 * observeForever, holding the row view only weakly. Each bind adds a new observer, which removes
 * itself only after its view has been collected.
 */
package o

import android.view.ViewGroup
import app.Injection
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference

class SyncStatusBinder : BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>() {

    override fun bindRow(holder: BaseRowInflater.ViewHolder?, baseRowInfo: BaseRowInfo?) {
        super.bindRow(holder, baseRowInfo)
        val weakReference = WeakReference(holder!!.itemView as ViewGroup)
        val syncManager = Injection.syncManager()

        val liveData = syncManager.isFlagged
        liveData.observeForever(StatusObserver(weakReference, liveData, this, baseRowInfo!!))
    }
}
