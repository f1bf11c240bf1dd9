/*
 * Defines the three universal capture tabs, each pairing a string key with a drawable resource for
 * its icon.
 */
package com.prirero.android.universalcapture.ui

import androidx.annotation.DrawableRes
import com.prirero.android.R

/**
 * Declaration order sets each tab's ordinal and the order of values().
 */
enum class UniversalCaptureTab(val key: String, @DrawableRes val iconRes: Int) {
    QrScanner("leads.universal_capture.qr_scan", R.drawable.ic_universal_capture_qr),
    OCRScanner("leads.universal_capture.ocr_scan", R.drawable.ic_universal_capture_ocr),
    ManualEntry("leads.universal_capture.manual_entry", R.drawable.ic_universal_capture_manual)
}
