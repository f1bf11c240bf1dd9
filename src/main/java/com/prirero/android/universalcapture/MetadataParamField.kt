package com.prirero.android.universalcapture

/** Where captured metadata comes from: text read from a scanned document, or typed in. */
enum class MetadataParamField { OCR, ManualInput }
