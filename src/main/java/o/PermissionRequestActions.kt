package o

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composer

/**
 * Holds one row-scoped composable action that is built once, when the object initializes. The
 * action shows the text "Request permission" unless the composer can skip the group.
 */
public object PermissionRequestActions {
    public val action: Function3<RowScope, Composer, Int, Unit>

    init {
        // The row scope argument is ignored, so the content does not depend on the row.
        val lambda = composableLambdaInstance(1131099872, false) { _: RowScope, composer: Composer, changed: Int ->
            // Nothing changed since the last pass: skip the content
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            // The text is wrapped in its own composable lambda instance and invoked directly with
            // the current composer.
            composableLambdaInstance(0, true, @Composable { Text("Request permission") }).invoke(composer, 6)
        }
        // This cast gives the composable lambda instance the plain Function3 type that the field
        // declares.
        @Suppress("UNCHECKED_CAST")
        action = lambda as Function3<RowScope, Composer, Int, Unit>
    }
}
