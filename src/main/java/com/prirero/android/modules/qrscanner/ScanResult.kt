package com.prirero.android.modules.qrscanner

import com.prirero.android.cardblock.data.CardBlockInfo
import java.io.Serializable

/**
 * The scan script's answer to a scanned code: the nav to show under the result, whether to open
 * it, whether the sheet can be closed, the card block heading the sheet and the frame's colour.
 */
data class ScanResult(
    val nav: HashMap<String, Any>? = null,
    val isExpandNav: Boolean = false,
    val isDismissable: Boolean = true,
    val headerCardBlock: CardBlockInfo? = null,
    val borderColor: String? = null,
) : Serializable
