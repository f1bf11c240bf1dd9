/*
 * Holds an optional title, subtitle and script info with an enabled flag; id defaults to a new
 * random UUID.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class TypeParameterName(
    val title: String? = null,
    val subtitle: String? = null,
    val enabled: Boolean = false,
    val info: AppScriptInfo?,
    var id: String = UUID.randomUUID().toString(),
)
