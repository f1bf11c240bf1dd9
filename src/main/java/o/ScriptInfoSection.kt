/*
 * A composable that lays out a padded, full-width column showing a script entry's optional image
 * and optional text, with colours chosen from the current contrast mode. The column is clickable
 * only when the entry has scriptInfo, and a click passes the entry's name and that info to
 * onClick. A missing image or text simply leaves that element out.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo

@Composable
fun ScriptInfoSection(
    id: ScriptEntry,
    onClick: (String, AppScriptInfo) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .then(
                    id.scriptInfo?.let {
                        // Here `it` is the non-null scriptInfo, so the callback never receives
                        // null. When scriptInfo is absent, the plain Modifier adds no click
                        // handling.
                        Modifier.clickable { onClick(id.name, it) }
                    } ?: Modifier,
                ),
    ) {
        val isDark = contrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
        // The colour and isDark both come from the local
        // helper.
        val foreground = Color(contrastModeHelper.current.colorOrDefault(ContrastModeColor.Foreground1))
        id.imageUrl?.let { value ->
            Image(
                painter = rememberUrlPainter(resolveImageUrl(value)),
                contentDescription = value,
                modifier = Modifier.size(120.dp),
                // Dark contrast mode tints the image with the foreground colour.
                colorFilter = if (isDark) ColorFilter.tint(foreground) else null,
            )
        }
        id.text?.let { value ->
            Text(
                text = value,
                color = if (isDark) foreground else Color.Unspecified,
            )
        }
    }
}
