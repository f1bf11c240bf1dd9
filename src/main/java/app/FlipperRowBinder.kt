/*
 * Fills a ViewFlipper row with images loaded from the row's data source. Each bind clears the
 * flipper and the shared entrySet map, then a coroutine loads the data, renders the image urls
 * through a template and adds one ImageView per url. entrySet maps each image key to its url and
 * on_tap data, and click listeners read it at tap time through the key stored in each view's tag.
 * A tap sends one local broadcast per nav event spec.
 */
package app

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.TemplateRenderer
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.ContextProvider as AppContextHolder
import o.BaseRowInflater as BaseRowBinder

@Deprecated(message = "")
class FlipperRowBinder : BaseRowBinder<BaseRowBinder.ViewHolder, BaseRowInfo>() {

    private var flipper: ViewFlipper? = null
    private val entrySet = mutableMapOf<String, RowProperties>()

    override fun bindRow(holder: BaseRowBinder.ViewHolder?, rowInfo: BaseRowInfo?) {
        super.bindRow(holder, rowInfo)
        flipper = holder!!.itemView as ViewFlipper
        flipper!!.removeAllViews()
        // Clearing here keeps keys from an earlier bind out of the new views and tap lookups.
        entrySet.clear()
        // Views are added by this coroutine, so they may appear after bindRow has returned.
        Injection.scope.launch {
            loadRows(holder, rowInfo!!)
        }
    }

    private suspend fun loadRows(holder: BaseRowBinder.ViewHolder, rowInfo: BaseRowInfo) {
        // Without a source loader the flipper stays empty.
        val sourceLoader = renderableDoc!!.sourceLoader ?: return

        // The empty catch swallows load errors, so a failed or empty flow gives null and the
        // method returns with no images.
        val rows = sourceLoader.load<List<Map<String, Any>>>()?.
        catch {
        }?.firstOrNull() ?: return
        // Only the first map in the loaded list is used.
        val data = rows[0]
        val dsMustacheContext = renderableDoc!!.mustacheTemplates
        val images = data["images"] as? List<String>
        // The images list goes into rawData so the "images" template below can read it.
        rowInfo.rawData["images"] = images
        val urlsString: String = TemplateRenderer.render(dsMustacheContext["images"] as String?, rowInfo.rawData)

        val mapper = ObjectMapperFactory.getObjectMapper()
        // The rendered template has to be a JSON array of strings.
        val urls = mapper.readValue<List<String>>(urlsString, object : TypeReference<List<String>>() {})

        addProperties(images, urls, data)

        val rh = SizeConverter.toPixels((renderableDoc as RowNavDoc).rowHeight).toInt()
        // A row height that converts to zero or less fills the parent instead, for example 0 gives
        // MATCH_PARENT.
        var height = if (rh > 0) rh else ViewGroup.LayoutParams.MATCH_PARENT
        val imageLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

        // mutableMapOf keeps insertion order, so images appear in the same order as the image
        // keys.
        for (key in entrySet.keys) {
            val rowProperties = entrySet[key]!!
            if (rowProperties.url == null) continue
            val imageView = ImageView(holder.itemView.context)
            imageView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            loadImage(rowProperties.url, imageView, rowInfo, "")
            // The params given here replace the WRAP_CONTENT params set above, so each image uses
            // the computed height.
            flipper!!.addView(imageView, imageLayoutParams)
            if (rowProperties.onTap != null) {
                // The tag carries the key so the listener can find this image's on_tap data.
                imageView.tag = key
                // A tap renders the row's nav event targets with the tapped image's on_tap values
                imageView.setOnClickListener { v ->
                    val valueLookup = v.tag as String
                    // The lookup uses the current map, so a view left over from before a rebind
                    // finds nothing and sends no broadcast.
                    val props = entrySet[valueLookup]
                    props?.onTap?.let { tapData ->
                        val renderValues = RenderValues(tapData)
                        val eventList = renderableDoc!!.navEventSpecs
                        for (navEvent in eventList) {
                            val targetJson = TemplateRenderer.render(navEvent.target, renderValues)
                            val intent = Intent(PRIRERO_FUNCTION_ACTION)
                            intent.putExtra("target", targetJson)
                            val bm = LocalBroadcastManager
                                    .getInstance(AppContextHolder.instance.getContext())
                            bm.sendBroadcast(intent)
                        }
                    }
                }
            }
        }
    }

    // Pairs each image key with its rendered url and on_tap data; keys without a url are skipped
    private fun addProperties(
            keyNames: List<String>?,
            urls: List<String>?,
            rowData: Map<*, *>
    ) {
        if (urls == null || keyNames == null) return
        val taps = rowData["on_tap"] as List<Map<String, Any>>?
        for (n in keyNames.indices) {
            val rowProperty = RowProperties()
            // Keys, urls and taps are matched by index. With keys [a, b, c], urls [u1, u2] and
            // taps [t1], a gets u1 and t1, b gets u2 and no tap, and c is dropped.
            if (n < urls.size) rowProperty.url = urls[n]
            if (taps != null && n < taps.size) rowProperty.onTap = taps[n]
            if (rowProperty.url != null) {
                entrySet[keyNames[n]] = rowProperty
            }
        }
    }

    /**
     * Holds a mutable url and on_tap pair for one image key.
     */
    inner class RowProperties {

        var url: String? = null
        var onTap: Map<String, Any>? = null
    }

    companion object {
        private const val PRIRERO_FUNCTION_ACTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"
    }
}
