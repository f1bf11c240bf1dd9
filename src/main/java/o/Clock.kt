/*
 * Returns the current time in milliseconds from a provider that defaults to the system clock.
 */
package o

object Clock {
    private var timeProvider: () -> Long = System::currentTimeMillis

    @JvmStatic
    fun currentTimeMillis(): Long {
        return timeProvider.invoke()
    }
}
