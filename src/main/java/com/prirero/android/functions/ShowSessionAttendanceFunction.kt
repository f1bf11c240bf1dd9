/*
 * Opens the native session scanner screen by turning the function parameters into a NavDoc and
 * passing it as the "nav_doc" navigation argument.
 */
package com.prirero.android.functions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

class ShowSessionAttendanceFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        val params = parameters
        // Works on a copy, so the shared parameters map is left unchanged.
        val dataMap = params.toMutableMap()
        dataMap["navtype"] = "native_session_scanner"
        // The sessionId becomes the NavDoc id; a missing sessionId puts null there.
        dataMap["_id"] = parameters["sessionId"]
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(dataMap, NavDoc::class.java)
        val arguments = bundleOf("nav_doc" to navDoc)
        mFrg.findNavController().navigate(R.id.to_fragment_native_session_scanner, arguments, null)
    }
}
