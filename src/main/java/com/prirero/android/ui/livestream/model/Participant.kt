package com.prirero.android.ui.livestream.model

/** A participant who watches a livestream, by [pid], with the name ([participant]) and subtitle shown. */
data class Participant(val pid: String = "", val participant: String? = null, val subtitle: String? = null)

/** Who watches a livestream: the server's [length] and [count] and the [participants] it lists. */
data class Viewers(
    val length: Int? = null,
    val count: Int? = null,
    val participants: List<Participant>? = null,
)
