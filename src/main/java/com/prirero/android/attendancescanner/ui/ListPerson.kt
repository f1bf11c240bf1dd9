/*
 * Pairs a pid with its display values and its CheckInStatus; data-class equality compares all
 * three.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

data class ListPerson(
    val pid: String,
    val displayData: List<MetadataParam>,
    val checkInStatus: CheckInStatus,
)
