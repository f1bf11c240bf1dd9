/*
 * Declares a suspending update that takes an optional Rect2 and a continuation.
 */
package o;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RectUpdater {
    // Applies the update without a rect
    static Object applyDefault(RectUpdater updater, Continuation continuation) {
        return updater.apply(null, continuation);
    }

    Object apply(Rect2 rect, Continuation<? super Unit> continuation);
}
