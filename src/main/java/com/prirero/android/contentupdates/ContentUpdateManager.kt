package com.prirero.android.contentupdates

/** Watches the event's contents for changes while the app is in the foreground. */
interface ContentUpdateManager {
    fun start(forced: Boolean)

    fun stop()
}
