package com.prirero.android.universalcapture.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField

internal suspend fun metadataParamSaveEffect(
    fragment: UniversalCaptureFragment,
    it: List<Pair<MetadataParam, String>>,
    onResult: MetadataParamField
) {
    // Each MetadataParam comes paired with its string value; onResult reaches submit
    // unchanged.
    fragment.viewModel.submit(it, onResult)
}
