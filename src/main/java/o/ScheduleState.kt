/*
 * Pairs a StateFactory-built state handle with interfaces for running and creating callbacks.
 */
package o

class ScheduleState {
    val state: StateHandle = StateFactory.create(null, EqualityHolder) as StateHandle

    interface Callback {
        fun run()
    }

    interface Factory {
        fun create(index: Int, value: Long): Callback
    }
}
