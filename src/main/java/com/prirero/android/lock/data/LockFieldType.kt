package com.prirero.android.lock.data

/** The field of a lock screen that an error is shown under. */
enum class LockFieldType {
    PASSWORD,
    CONFIRM_PASSWORD
}
