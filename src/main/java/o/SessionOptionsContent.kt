/*
 * Wraps content in composition locals chosen by enabled, inside a MaterialTheme whose primary
 * colour comes from LocalSessionTypography.
 */
package o

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun SessionOptionsContent(
    enabled: Boolean = false,
    content: @Composable () -> Unit
) {
    // With enabled false, only LocalSessionStyle is provided, so LocalSessionTypography keeps
    // whatever value an enclosing scope gives it.
    CompositionLocalProvider(
        *if (enabled) {
            arrayOf(
                LocalSessionColors provides SessionColors(),
                LocalSessionTypography provides SessionTypography()
            )
        } else {
            arrayOf(LocalSessionStyle provides SessionDetailsViewModelProvider.provideSessionStyle())
        },
        content = {
            // The Material primary colour is taken from the provided session typography
            MaterialTheme(
                colors = MaterialTheme.colors.copy(primary = LocalSessionTypography.current.primaryColor),
                content = content
            )
        }
    )
}
