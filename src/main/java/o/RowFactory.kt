/*
 * Builds a menu row from a row description plus its rendered row info, picking the row class by
 * the description's render type. Profile and item rows render each navigation target through
 * TemplateRenderer with the row's raw data. The sync row renders two templates and prints the
 * given timestamp. Any other render type yields null.
 */
package o

import common.TemplateRenderer
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Prints 24-hour time with seconds, for example 14:05:09. Joda formatters are immutable, so one
 * shared instance serves every call.
 */
private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

fun createRow(rowInfo: BaseRowInfo, doc: RowNavDoc, resultTimestamp: DateTime): Row? {
    // Each listed render type maps to one row class. Unlisted types return null, so callers must
    // handle a missing row.
    return when (doc.rowRenderType) {
        // Both profile kinds read subtitle and disable_user_photo from the data source's params.
        // An empty map stands in when the data source or its params are null, and the defaults are
        // then "" and false.
        RowRenderType.SpotManProfileRow, RowRenderType.SpotManNewProfileRow -> ProfileRow(
            rowInfo.title,
            rowInfo.subtitle,
            (doc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "") as String,
            rowInfo.img,
            (doc.dataSource?.params ?: emptyMap()).getOrDefault("disable_user_photo", false) as Boolean,
            rowInfo.backgroundImage,
            doc.id,
            doc.navEventSpecs.map { TemplateRenderer.render(it.target, rowInfo.rawData) },
            doc.rowThemeOverride
        )
        // Item rows carry a badge instead of the profile's subtitles, photo flag and background
        // image.
        RowRenderType.SpotManItemRow -> ItemRow(
            rowInfo.title,
            rowInfo.badge,
            rowInfo.img,
            doc.id,
            doc.navEventSpecs.map { TemplateRenderer.render(it.target, rowInfo.rawData) },
            doc.rowThemeOverride
        )
        // Both header kinds share one class and carry only the title, id and theme override.
        RowRenderType.SpotManHeaderRow, RowRenderType.SpotManSectionHeaderRow -> HeaderRow(
            rowInfo.title,
            doc.id,
            doc.rowThemeOverride
        )
        // Looks up the synced_title and syncing_img templates by key, so a missing key passes null
        // to TemplateRenderer.render. The timestamp is printed with timeFormatter, for example
        // 09:30:00.
        RowRenderType.SyncRow -> {
            SyncRow(
                TemplateRenderer.render(doc.mustacheTemplates["synced_title"] as String?, rowInfo.rawData),
                TemplateRenderer.render(doc.mustacheTemplates["syncing_img"] as String?, rowInfo.rawData),
                timeFormatter.print(resultTimestamp),
                doc.id,
                doc.rowThemeOverride
            )
        }
        else -> null
    }
}
