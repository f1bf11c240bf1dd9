package poll

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size

class SizeLambda(private val width: State<Float>, private val height: State<Float>) : Lambda<Size>(
    0
), Function0<Size> {
    override fun invoke(): Size {
         // Both values are read again on every call, so each Size reflects their current state.
         return Size(width.value, height.value)
    }
}
