package com.prirero.android.modules.qrscanner

/** The scan frame's colour: none while scanning, red or green after a scan's answer. */
enum class BorderColor { None, Red, Green }
