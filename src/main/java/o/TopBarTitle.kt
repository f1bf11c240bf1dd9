package o

import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A screen's top bar showing its title, with an optional navigation icon. */
@Composable
fun TopBarTitle(title: String, contentColor: Color, backgroundColor: Color, navigationIcon: (@Composable () -> Unit)?) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = navigationIcon,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
    )
}
