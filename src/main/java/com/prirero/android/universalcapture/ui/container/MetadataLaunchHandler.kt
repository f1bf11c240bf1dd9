/*
 * Starts each metadata submission as a coroutine in the given scope that forwards the field pairs
 * and source to metadataParamSaveEffect, so the caller returns without waiting.
 */
package com.prirero.android.universalcapture.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MetadataLaunchHandler(
    private val scope: CoroutineScope,
    private val fragment: UniversalCaptureFragment,
) : (List<Pair<MetadataParam, String>>, MetadataParamField) -> Unit {
    override fun invoke(
        fields: List<Pair<MetadataParam, String>>,
        source: MetadataParamField
    ) {
        // The save runs as a child of scope, so cancelling that scope also cancels a save still
        // running.
        scope.launch {
            metadataParamSaveEffect(fragment, fields, source)
        }
    }
}
