package com.prirero.android.attendancescanner.metadata

/** One of the event's metadata fields of a person or lead: its key, its label, a value and whether it must be filled. */
data class MetadataParam(
    val key: String,
    val keyName: String,
    val value: String = "",
    val required: Boolean = false
)
