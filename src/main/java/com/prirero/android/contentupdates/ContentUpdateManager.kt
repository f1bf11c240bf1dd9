package com.prirero.android.contentupdates

import kotlinx.coroutines.flow.Flow

/** Watches the event's contents for changes while the app is in the foreground. */
interface ContentUpdateManager {
    fun start(forced: Boolean)

    fun stop()

    /** Emits when the event's translations are current (again). */
    val translationsUpdateFlow: Flow<Unit>

    /** Emits when the tabs' badges are to be read again. */
    val refreshBadgesFlow: Flow<Unit>

    /** Emits the content updates that were found (their keys name what changed). */
    val contentUpdatesFlow: Flow<ContentUUIDs>
}
