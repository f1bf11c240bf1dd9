package o

/** Whether the camera's frames are still read for codes: not once the camera is closed, and only while scanning is on. */
class ScanState {
    @Volatile
    var isClosed: Boolean = false

    @Volatile
    var isActive: Boolean = true
}
