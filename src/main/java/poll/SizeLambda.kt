package poll

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size as em

class SizeLambda(private val width: State<Float>, private val height: State<Float>) : Lambda<em>(
    0
), Function0<em> {
    override fun invoke(): em {
         // Both values are read again on every call, so each em reflects their current state.
         return em(width.value, height.value)
    }
}
