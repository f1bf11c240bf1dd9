/*
 * Runs a two-phase animation of three floats, with each float kept in its own Animatable.
 * animate() moves all three from 0 to 1 at the same time and turns on the blur flag once they have
 * all arrived. It then suspends until finish() completes a shared CompletableDeferred, and after
 * that fades the first float back to 0. finish() may come before or after the enter phase ends; if
 * it comes early, the exit follows the enter phase with no pause.
 */
package app

import androidx.compose.ui.geometry.Offset
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class EnterExitAnimation(
    private var coordinateUtil: Offset?,
    private val scale: Float,
    private val enabled: Boolean,
) {
    private var firstFloatPercentage: Float? = null
    private var secondFloatPercentage: Float? = null
    private var coordinateUtilFallback: Offset? = null
    /**
     * The third argument is the visibility threshold: the animation treats values within 0.01 of
     * the target as settled.
     */
    private val firstFloat: Animatable<Float,AnimationVector1D> = Animatable(0.0f, Float.VectorConverter, 0.01f)
    private val secondFloat: Animatable<Float,AnimationVector1D> = Animatable(0.0f, Float.VectorConverter, 0.01f)
    private val thirdFloat: Animatable<Float,AnimationVector1D> = Animatable(0.0f, Float.VectorConverter, 0.01f)
    private val animationsDone = CompletableDeferred<Unit>(null)
    private val blurEnabled = mutableStateOf(false)
    private val blurWhenOffscreenActive = mutableStateOf(false)

    // Runs the enter animations, waits for the finish signal, then runs the exit animation.
    suspend fun animate() {
        // coroutineScope returns only after all three children finish, so the enter phase lasts
        // 225 ms, the longest tween; firstFloat has already reached 1 at 75 ms.
        coroutineScope {
            launch {
                firstFloat.animateTo(
                    1f,
                    tween(
                        durationMillis = 75,
                        easing = LinearEasing,
                    ),
                )
            }
            launch {
                secondFloat.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 225,
                        easing = FastOutSlowInEasing,
                    ),
                )
            }
            launch {
                thirdFloat.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 225,
                        easing = LinearEasing,
                    ),
                )
            }
        }
        blurEnabled.value = true
        // Resumes at once if finish() already ran; if the calling coroutine is cancelled while
        // waiting, the exit animation never starts.
        animationsDone.await()
        // Keeps animate() suspended until the 150 ms fade to 0 ends.
        coroutineScope {
            launch {
                firstFloat.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 150,
                        easing = LinearEasing,
                    ),
                )
            }
        }
    }

    // Lets a waiting animate() go on to the exit animation.
    fun finish() {
        // Only the first call has an effect; later calls return false and change nothing.
        animationsDone.complete(Unit)
    }

}
