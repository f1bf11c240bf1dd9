/*
 * Holds metadata parameters, an optional KeyBuilder, named values and a flag together.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

data class MetadataConfig(
    val metadata: List<MetadataParam>,
    val keyBuilder: KeyBuilder?,
    val values: Map<String, Any?>,
    val flag: Boolean
)
