package com.prirero.android.ui.livestream.model

/** The slide a stream shows: which slideshow document and which page of it. */
data class Slide(
    val slideshowDocId: String = "",
    val slideIndex: Int = 0,
)

/** A slide ready to show: its image at [url]. */
data class UISlide(
    val slideshowDocId: String,
    val slideIndex: Int,
    val url: String,
)
