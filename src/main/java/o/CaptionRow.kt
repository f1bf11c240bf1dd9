/*
 * Draws one selectable row of a captions list in Compose, where the whole full-width row is the
 * tap target and a fixed slot before the label shows a check icon only for the chosen entry.
 */
package o

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirero.android.R

/** One choice of a captions list: a check mark while [selected], then [text]; a tap runs [onClick]. */
@Composable
fun CaptionRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box keeps its 48dp size when empty, so every row's label starts at the same offset.
        Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            if (selected) Icon(painterResource(R.drawable.check), "selected")
        }
        Text(text, Modifier.weight(1f))
    }
}
