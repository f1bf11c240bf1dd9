/*
 * Calls the content lambda through the composer, passing on only its change bits, and skips it
 * when the composer allows and nothing changed.
 */
package o

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer

internal object ComposableLambdaThree : Lambda<Unit>(3),
    Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
  override fun invoke(
    content: Function2<Composer, Int, Unit>,
    composer: Composer,
    changed: Int
  ) {
    var dirty = changed
    // For example, changed 0 yields dirty 4 when the content changed, or 2 when it did not.
    if ((changed and 14) == 0) {
        dirty = dirty or if (composer.changed(content)) 4 else 2
    }
    if ((dirty and 91) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    content(composer, dirty and 14)
}
}
