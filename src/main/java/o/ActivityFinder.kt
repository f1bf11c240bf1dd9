package o

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * Finds the current [ActivityResultRegistryOwner], either from [localRegistryOwner] or by walking
 * the Context hierarchy.
 */
object ActivityFinder {
  /**
   * Defaults to null, so find() walks the Context chain when nothing is provided.
   */
  private val localRegistryOwner: ProvidableCompositionLocal<ActivityResultRegistryOwner?> = compositionLocalOf { null }

  @Composable
  fun find(): ActivityResultRegistryOwner? {
    // First, we obtain the owner from the local, if we can find it there. If not, from
    // LocalContext by unwrapping ContextWrapper instances until an owner is found.
    return localRegistryOwner.current
      ?: run {
        var context: Context = LocalContext.current
        // Stops at the first context that is not a ContextWrapper and yields null if no owner was
        // found.
        while (context is ContextWrapper) {
          if (context is ActivityResultRegistryOwner) return@run context
          context = context.baseContext
        }
        return@run null
      }
  }
}
