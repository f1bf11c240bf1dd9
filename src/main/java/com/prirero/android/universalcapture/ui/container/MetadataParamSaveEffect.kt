package com.prirero.android.universalcapture.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField

internal suspend fun metadataParamSaveEffect(
    fragment: UniversalCaptureFragment,
    fields: List<Pair<MetadataParam, String>>,
    source: MetadataParamField
) {
    // Each MetadataParam comes paired with its string value; source reaches submit
    // unchanged.
    fragment.viewModel.submit(fields, source)
}
