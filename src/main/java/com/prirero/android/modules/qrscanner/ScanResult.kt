package com.prirero.android.modules.qrscanner

import java.io.Serializable

/** The scan script's answer to a scanned code: the nav to show under the result, whether to open it, and whether the sheet can be closed. */
data class ScanResult(
    val nav: HashMap<String, Any>? = null,
    val isExpandNav: Boolean = false,
    val isDismissable: Boolean = true
) : Serializable
