package app

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The enter and exit animation of a pressed element: it leaves once it is finished. */
@RunWith(RobolectricTestRunner::class)
class EnterExitAnimationTest {

    /** A frame every 16 ms of animation time, without waiting for it. */
    private val frames = object : MonotonicFrameClock {
        var time = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            yield()
            time += 16_000_000L
            return onFrame(time)
        }
    }

    @Test
    fun theAnimationEndsWithItsExitOnceItIsFinished() = runBlocking {
        val animation = EnterExitAnimation(null, 1f, true)
        val running = launch(frames) { animation.animate() }
        animation.finish()
        withTimeout(10_000) { running.join() }
        // the enter animations (225 ms) and the exit (150 ms) both ran
        assertTrue(frames.time >= 375_000_000L)
    }
}
