package com.prirero.android.models

/** The event and the person that a notification is for. */
data class TargetEventInfo(val eventId: String, val personId: String)
