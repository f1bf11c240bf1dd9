/*
 * Wraps one registration and event so running it passes the event to that listener.
 */
package common

class DeliverEventRunnable(
    @JvmField val registration: Dispatcher.Registration,
    @JvmField val event: Event,
) : Runnable {
    override fun run() {
        registration.listener.onEvent(event)
    }
}
