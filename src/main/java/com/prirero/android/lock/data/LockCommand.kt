package com.prirero.android.lock.data

/** What a lock manager is asked to show: the lock screen, or the screen that sets the lock's code. */
enum class LockCommand {
    SHOW_LOCK,
    SHOW_SET_LOCK
}
