package com.prirero.android.lock.data

/** The kind of code a lock asks for, as its properties' "lock_type" names it. */
enum class LockType(val value: String) {
    PIN("pin"),
    PASSWORD("password");

    companion object {
        /** Any other or missing type is a password. */
        @JvmStatic
        fun fromString(type: String?): LockType = values().firstOrNull { it.value.equals(type, ignoreCase = true) } ?: PASSWORD

        @JvmStatic
        fun fromValue(type: String?): LockType = fromString(type)
    }
}
