package com.prirero.android.lock.data

/** The field of a lock screen that an error is shown under. */
enum class LockFieldType {
    OLD_PASSWORD,
    PASSWORD,
    CONFIRM_PASSWORD
}
