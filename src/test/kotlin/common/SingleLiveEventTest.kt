/*
 * Checks that a SingleLiveEvent hands a sent value to the observer subscribed at the time but not
 * to one that subscribes afterwards. Both observers use lifecycle owners that are already started,
 * so each observes as soon as it is added.
 */
package common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {

    private fun startedOwner() = object : LifecycleOwner {
        // The registry is moved to STARTED before any observer is added, because LiveData only
        // delivers to owners that are at least started.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun aValueIsDeliveredOnceAndNotToALaterObserver() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String?>()
        val later = mutableListOf<String?>()

        event.observe(startedOwner()) { first += it }
        event.send("open")
        // a screen that subscribes again (after rotation) does not see the value once more
        event.observe(startedOwner()) { later += it }

        assertEquals(listOf("open"), first)
        assertEquals(emptyList<String?>(), later)
    }
}
