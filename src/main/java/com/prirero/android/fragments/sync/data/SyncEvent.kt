package com.prirero.android.fragments.sync.data

/** The steps of a sync (event install or reload) that the sync screen shows. */
enum class SyncEventType {
    OFFLINE,
    START_ACTIVATION,
    EVENT_LOADING,
    EVENT_LOADING_COMPLETE,
    ERROR
}

/**
 * One step of a sync, posted to the sync screen. The screen handles each event once: a replayed
 * event (after a configuration change) gives null from [getContentIfNotHandled].
 */
abstract class SyncEvent {
    abstract val type: SyncEventType

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): SyncEvent? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return this
    }
}

/** The activation has started: the screen shows its status text and spinner. */
class StartActivationSync : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.START_ACTIVATION
}

/** The event is being downloaded: the screen shows the sponsors while it waits. */
class EventLoadingSync : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.EVENT_LOADING
}
