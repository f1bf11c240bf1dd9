/*
 * Turns a MetadataParam into its keyName, returned unchanged as a CharSequence.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

internal object SearchTabHintTextLambda : (MetadataParam) -> CharSequence {
    override fun invoke(param: MetadataParam): CharSequence = param.keyName
}
