package common

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.TopBarTitle

/** A screen's top bar: its title and a back arrow that calls [onNavigateUp]. */
@Composable
fun NavigationTopBar(title: String, backgroundColor: Color, contentColor: Color, onNavigateUp: () -> Unit) {
    TopBarTitle(title, contentColor, backgroundColor) {
        IconButton(onClick = onNavigateUp) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
