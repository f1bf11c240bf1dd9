/*
 * Invokes the given content lambda with the composer, unless the composer is skipping and the
 * change bits mark the content unchanged.
 */
package o

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer

internal object ComposableLambdaFour : Lambda<Unit>(3),
    Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
  override fun invoke(content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
    var dirty = changed
    if ((changed and 14) == 0) {
        dirty = dirty or if (composer.changed(content)) 4 else 2
    }
    // Skipping needs bits 2 and 16 set and bits 1, 8 and 64 clear.
    if ((dirty and 91) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    content(composer, dirty and 14)
}
}
