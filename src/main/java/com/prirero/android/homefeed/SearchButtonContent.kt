/*
 * Draws the icon inside the top bar's search button: a close icon when showClose is set, otherwise
 * a search icon loaded from the ic_search vector drawable. The loaded vector is kept in the
 * composer's remembered slot and is rebuilt only when the drawable id, resources, theme or
 * configuration changes, or when nothing has been stored yet. Each branch sits in its own
 * replaceable group, so switching between the two swaps the group instead of reusing the other
 * branch's slots.
 */
package com.prirero.android.homefeed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.runtime.Composer
import com.prirero.android.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import o.IconFactory
import o.IconResources
import o.IconSets
import o.ResourceVector
import o.TintDefaults
import o.VectorLoader
import o.XmlUtils
import o.androidResources
import o.localContext

internal class SearchButtonContent(private val showClose: Boolean) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The body runs unless the composer is skipping and the changed bits mark the inputs as
        // unchanged; in that case skipToGroupEnd keeps the previous output.
        if (p2 and 0x0B != 0x02 || !p1.skipping) {
            if (showClose) {
                p1.startReplaceableGroup(-887008914)
                IconFactory.Icon(IconResources.closeVector(IconSets.defaultSet()), "Close", null, 0L, p1, 0x30, 0x0C)
                p1.endReplaceableGroup()
            } else {
                p1.startReplaceableGroup(-887008748)
                // Loads the search drawable as a vector, remembered per resources, theme and configuration
                p1.startReplaceableGroup(44534090)
                val context = p1.consume(localContext) as Context
                val resources: Resources = androidResources(p1)
                val theme = context.theme
                val keys = arrayOf<Any?>(R.drawable.ic_search, resources, theme, resources.configuration)
                p1.startReplaceableGroup(-568225417)
                var invalid = false
                for (key in keys) {
                    // Booleans combined with `or` do not short-circuit, so changed() runs on every
                    // key and each key's slot stays in step on every pass.
                    invalid = invalid or p1.changed(key)
                }
                var vector = p1.rememberedValue()
                if (invalid || vector === Composer.Empty) {
                    val value = TypedValue()
                    // Passing true resolves resource references, and the changingConfigurations
                    // value it reports is handed to the vector loader.
                    resources.getValue(R.drawable.ic_search, value, true)
                    val xml = resources.getXml(R.drawable.ic_search)
                    XmlUtils.seekToStartTag(xml)
                    vector = VectorLoader.load(theme, resources, xml, value.changingConfigurations).vector
                    p1.updateRememberedValue(vector)
                }
                p1.endReplaceableGroup()
                val icon = vector as ResourceVector
                p1.endReplaceableGroup()
                TintDefaults.Companion.current()
                IconFactory.Icon(icon, "Search", null, 0L, p1, 0, 0x0C)
                p1.endReplaceableGroup()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
