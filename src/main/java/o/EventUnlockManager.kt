package o

/** The event lock's stored data (the code and whether fingerprint unlock is on): LockCredentials. */
typealias LockUserData = LockCredentials

/** Whether the event lock was already passed in this session; EventLockManager shows no lock while it is. */
class EventUnlockManager {
    var isUnlocked: Boolean = false

    companion object {
        val instance = EventUnlockManager()
    }
}
