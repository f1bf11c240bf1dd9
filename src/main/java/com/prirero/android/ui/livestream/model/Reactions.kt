package com.prirero.android.ui.livestream.model

/** The reaction counts of a livestream, by reaction. */
class Reactions : HashMap<String, Any?>() {
    /** The claps counted so far; 0 before the first. */
    val claps: Int
        get() = (get("claps") as? Number)?.toInt() ?: 0
}
