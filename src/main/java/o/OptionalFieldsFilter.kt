package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

/**
 * Returns the params of [state] that are not marked as required.
 */
internal class OptionalFieldsFilter(private val state: MetadataUiState.Content) : () -> List<MetadataParam> {
    /**
     * Only an explicit true is excluded, so a null required flag counts as optional.
     */
    override fun invoke(): List<MetadataParam> = state.params.filter { it.getRequired() != true }
}
