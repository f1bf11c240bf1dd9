/*
 * One-argument function value that passes its AnimationScope to StorageEventError.min and returns
 * Unit.
 */
package o

import kotlin.jvm.internal.Lambda

object NoteNavUiStorageHandler : Lambda<Unit>(1), Function1<AnimationScope, Unit> {

    override fun invoke(animationScope: AnimationScope) {
        StorageEventError.min(animationScope)
    }
}
