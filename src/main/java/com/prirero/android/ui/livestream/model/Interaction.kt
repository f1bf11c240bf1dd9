package com.prirero.android.ui.livestream.model

/** A livestream's interaction totals, as the server sends them with each update, and who is watching. */
data class Interaction(val reactions: Reactions? = null, val viewers: Viewers? = null)
