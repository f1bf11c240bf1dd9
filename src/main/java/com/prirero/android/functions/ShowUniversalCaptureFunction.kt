/*
 * Opens the universal capture screen with two navigation arguments: a NavDoc built from the
 * parameters with navtype "universal_capture", and the untouched parameter map.
 */
package com.prirero.android.functions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

class ShowUniversalCaptureFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        val dataMap = parameters.toMutableMap()
        dataMap["navtype"] = "universal_capture"
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(dataMap, NavDoc::class.java)
        // Only the NavDoc carries the added navtype entry; the raw parameters do not have it.
        val arguments = bundleOf("nav_doc" to navDoc, BUNDLE_PARAMS to parameters)
        mFrg.findNavController().navigate(R.id.to_fragment_universal_capture, arguments, null)
    }

    companion object {
        const val BUNDLE_PARAMS = "UNIVERSAL_CAPTURE_PARAMS"
    }
}
