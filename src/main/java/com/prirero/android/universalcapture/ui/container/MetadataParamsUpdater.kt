/*
 * Turns the view model's metadata-params update into a plain two-argument callback, running each
 * call in a coroutine launched in the given scope.
 */
package com.prirero.android.universalcapture.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class MetadataParamsUpdater(private val scope: CoroutineScope, private val fragment: UniversalCaptureFragment) :
    Function2<List<Pair<MetadataParam, String>>, MetadataParamField, Unit> {
    /**
     * The launched Job is discarded, so the call returns at once and callers cannot await or
     * cancel the update.
     */
    override fun invoke(
        params: List<Pair<MetadataParam, String>>,
        field: MetadataParamField
    ) = scope.launch {
        fragment.viewModel.updateMetadataParams(params, field)
    }.let { Unit }
}
