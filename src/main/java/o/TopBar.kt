package o

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

/**
 * Declares no constructor parameters, members or state.
 */
class TopBar

/**
 * A screen's top bar with its [title] on one line: the theme's bar colours where none are given, a back button when
 * [onBack] is given (its [backIcon] described by the translation of "general.back") and [actions] at its end.
 */
@Composable
fun titleTopBar(
    title: String = "",
    backgroundColor: Color? = null,
    contentColor: Color? = null,
    onBack: (() -> Unit)? = null,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    backIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    actions: @Composable RowScope.() -> Unit = {},
) {
    topBar({ Text(title, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1) }, backgroundColor, contentColor, onBack, elevation, backIcon, actions)
}

/** [titleTopBar] with any [title] content. */
@Composable
fun topBar(
    title: @Composable () -> Unit,
    backgroundColor: Color? = null,
    contentColor: Color? = null,
    onBack: (() -> Unit)? = null,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    backIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    actions: @Composable RowScope.() -> Unit = {},
) {
    val style = rememberTopBarStyle()
    TopAppBar(
        title = title,
        navigationIcon = onBack?.let { back -> { IconButton(onClick = back) { Icon(backIcon, style.backLabel) } } },
        actions = actions,
        backgroundColor = backgroundColor ?: style.background,
        contentColor = contentColor ?: style.contentColor,
        elevation = elevation,
    )
}

/** The theme's bar colours and the back button's description. */
private class TopBarStyle(val background: Color, val contentColor: Color, val backLabel: String)

/** Read once for the call site, as the bar's style was: later changes of the theme or the translations are not picked up. */
@Composable
private fun rememberTopBarStyle(): TopBarStyle {
    val translator = LocalTranslator.current
    val colors = accentColors.current
    return remember { TopBarStyle(colors.primary(), colors.secondary(), translator.translate("general.back")) }
}
