package com.prirero.android.ui.livestream.model

/** A participant who watches a livestream, by [pid]. */
data class Participant(val pid: String = "")

/** Who watches a livestream: the server's [length] and [count] and the [participants] it lists. */
data class Viewers(
    val length: Int? = null,
    val count: Int? = null,
    val participants: List<Participant>? = null,
)
