package com.prirero.android.ui.livestream.model

/** The reaction counts of a livestream, by reaction. */
class Reactions : HashMap<String, Any?>()
