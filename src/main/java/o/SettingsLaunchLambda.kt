/*
 * Each invoke launches a coroutine in scope that calls onBookmarkMouseUp(id) on the activity.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SettingsLaunchLambda(
    private val scope: CoroutineScope,
    private val activity: SettingsActivity,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            activity.run { onBookmarkMouseUp(id) }
        }
    }
}
