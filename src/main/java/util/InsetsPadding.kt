package util

/** A view's padding as it was before window insets were applied (see applyInsetsPadding). */
data class InsetsPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
