package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.titleTopBar

/** A screen's top bar: its title and a back arrow that calls [onNavigateUp] (o.titleTopBar). */
@Composable
fun NavigationTopBar(title: String, backgroundColor: Color, contentColor: Color, onNavigateUp: () -> Unit) {
    titleTopBar(title, backgroundColor, contentColor, onNavigateUp)
}
