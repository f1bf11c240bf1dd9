/*
 * Row content showing the label as full-width centered text, skipping when nothing changed.
 */
package poll

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

internal class LabelRowLambda(private val label: String) : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(event: RowScope, composer: Composer, changed: Int) {
        // Skips only when changed and 81 equals 16 and the composer is skipping.
        if ((changed and 81) == 16 && composer.skipping)
            composer.skipToGroupEnd()
        else composableLambdaInstance(0, true, @Composable {
            Text(label, Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        }).invoke(composer, 0)
    }
}
