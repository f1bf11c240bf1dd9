/*
 * A composable that simply invokes the given content in place and adds nothing else.
 */
package o

import androidx.compose.runtime.Composable

@Composable
fun restartableContent(
    content: @Composable () -> Unit
) = content()
