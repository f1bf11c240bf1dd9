package com.prirero.android.homefeed

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.KeyboardController
import o.TopAppBar

/**
 * Home feed fragment, compose version.
 */
class HomeFeedComposeFragment :
    NavFrg<BlocksListNavDoc>() {

    @Composable
    private fun TopBar(
        holder: BlocksListStateHolder,
        keyboardController: KeyboardController,
        color: Color,
        onAction: () -> Unit,
    ) {
        // Plain remember, so the open search resets to closed if the fragment's composition is
        // recreated.
        var isSearchActive by remember {
            mutableStateOf(false)
        }
        // Remembered so the toolbar and the effect below share one FocusRequester instance across
        // recompositions.
        val focusRequester = remember {
            FocusRequester()
        }
        // in dark contrast mode the theme's navigation bar colour becomes the content colour
        val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
        // Colours swap with contrast mode: dark mode uses Background1 for the action tint and the
        // navigation bar colour for the content.
        val primaryColor = if (isDark) {
            Color(contrastModeHelper.colorOrDefault(ContrastModeColor.Background1))
        } else {
            Color(themeHelper.parseColor(themeHelper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1))
        }
        val onPrimaryColor = if (isDark) {
            Color(themeHelper.parseColor(themeHelper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1))
        } else {
            Color(themeHelper.getForegroundColor())
        }

        TopAppBar(
            content = { CollapsingToolbar(holder, isSearchActive, focusRequester, keyboardController, color, onAction) },
            primaryActionTint = primaryColor,
            tint = onPrimaryColor,
            primaryActionIcon = if (hasNavIcon) {
                { NavHostFragment.findNavController(this).toViewConnectivity() }
            } else {
                // A null action hides the leading navigation icon.
                null
            },
            menuContent = {
                SearchButton(isSearchActive, { isSearchActive = !isSearchActive }, holder, keyboardController)
            }
        )

        // focus the search field once search is opened
        LaunchedEffect(isSearchActive) {
            // Keyed on isSearchActive, so it restarts on every toggle. Closing does nothing here
            // because the close click already hid the keyboard.
            if (isSearchActive) {
                focusRequester.requestFocus()
            }
        }
    }

    @Composable
    private fun SearchButton(
        isSearchActive: Boolean,
        onToggle: () -> Unit,
        holder: BlocksListStateHolder,
        keyboardController: KeyboardController,
    ) {
        IconButton(
            onClick = {
                if (isSearchActive) {
                    keyboardController.hide()
                    holder.clearSearch()
                }
                onToggle()
            },
            content = {
                if (!isSearchActive) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }
        )
    }

    companion object
}
