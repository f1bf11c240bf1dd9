/*
 * Pairs each of the two scanner screens with a string key.
 */
package com.prirero.android.modules.qrscanner

enum class ScannerScreen(internal val key: String) {
    Scan("scanner_nav.scan_code"),
    QR("scanner_nav.my_code")
}
