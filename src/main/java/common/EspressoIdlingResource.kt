package common

/**
 * Counts the app's work in flight (app scripts) so that UI tests can wait for it: busy while the
 * count is above zero.
 */
class EspressoIdlingResource {
    private val lock = Object()
    private var count = 0

    fun increment() = synchronized(lock) { count++ }

    fun decrement() = synchronized(lock) {
        if (count > 0) count--
        if (count == 0) lock.notifyAll()
    }

    fun decrementIdling() = decrement()

    val isIdle: Boolean
        get() = synchronized(lock) { count == 0 }

    fun waitUntilIdle() = synchronized(lock) {
        while (count > 0) lock.wait()
    }

    companion object {
        @JvmStatic
        val instance = EspressoIdlingResource()
    }
}

/** Ends one piece of work counted by the resource. */
fun EspressoIdlingResource.release() = decrement()
