package com.prirero.android.di

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Asks the screens that can go picture-in-picture (the live session, the video call) to close:
 * each one collects [activityEvents] and finishes when its own kind is asked for.
 */
class PictureInPictureManager {
    private val events = MutableSharedFlow<PictureInPictureActivities>(extraBufferCapacity = 8)

    val activityEvents: SharedFlow<PictureInPictureActivities>
        get() = events

    /** Closes the open screen of [activity]; with none open, nothing happens. */
    fun requestClose(activity: PictureInPictureActivities) {
        events.tryEmit(activity)
    }

    fun dismissActivities(activities: Array<PictureInPictureActivities>) {
        activities.forEach(::requestClose)
    }
}
