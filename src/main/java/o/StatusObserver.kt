/*
 * Updates one row's title and image each time the observed Boolean changes. The container view is
 * held only weakly, and once it has been collected the observer removes itself from the LiveData.
 * Template strings come from the binder's document: the syncing_* keys while there are unsynced
 * changes and the synced_* keys otherwise, each rendered with the row's raw data.
 */
package o

import common.TemplateRenderer
import com.prirero.android.R
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import util.setVisibleOrInvisible
import java.lang.ref.WeakReference

class StatusObserver(private val viewRef: WeakReference<ViewGroup>,
                     private val liveData: LiveData<Boolean>,
                     private val binder: SyncStatusBinder,
                     private val info: BaseRowInfo
) : Observer<Boolean> {
    override fun onChanged(hasUnsyncedChanges: Boolean) {
        val containerView = viewRef.get() ?: run {
            this.liveData.removeObserver(this)
            return
        }
        val renderValues = info.rawData
        // Throws if the binder has no document.
        val mapping = binder.renderableDoc!!.mustacheTemplates

        val title: String
        val imgUrl: String
        val isRotating: String
        if (hasUnsyncedChanges) {
            title = TemplateRenderer.render(mapping["syncing_title"] as String?, renderValues)
            imgUrl = TemplateRenderer.render(mapping["syncing_img"] as String?, renderValues)
            isRotating = TemplateRenderer.render(mapping["syncing_img_rotating"] as String?, renderValues)
        } else {
            title = TemplateRenderer.render(mapping["synced_title"] as String?, renderValues)
            imgUrl = TemplateRenderer.render(mapping["synced_img"] as String?, renderValues)
            isRotating = TemplateRenderer.render(mapping["synced_img_rotating"] as String?, renderValues)
        }

        // A missing view is skipped, so a layout without R.id.title or R.id.image only gets the
        // parts it has.
        val title_view = containerView.findViewById<TextView>(R.id.title)
        if (title_view != null) {
            title_view.text = title
            // An empty rendered title makes the title view invisible.
            title_view.setVisibleOrInvisible(title.isNotEmpty())
        }
        val imageView = containerView.findViewById<ImageView>(R.id.image)
        imageView?.let {
            // The rendered rotating flag goes to SpinnerLoadListener, which spins the image only
            // when the flag reads "true".
            ImageLoader.loadImageWithCallback(imgUrl, imageView, SpinnerLoadListener(isRotating, imageView))
        }
    }
}
