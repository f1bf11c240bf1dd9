/*
 * Draws the home feed's top search area as a composable inside a fragment. When the state holder
 * intercepts the collapsing toolbar and this is the home fragment, it shows a full-width row with
 * a search icon, a single-line text field bound to stateHolder.searchText, a placeholder and a
 * fading submit icon. Otherwise it hands off to TopBar. The focus flag sets the alpha of the
 * icons, the text and the cursor, and in dark appearance it also sets the field background. Both
 * submit paths hide the keyboard and then call openSearch with the state holder.
 */
package com.prirero.android.homefeed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.prirero.android.R
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import ui.DeepLinkNavigator
import ui.LocalContrastColorResolver

/**
 * CollapsingToolbar reads themeHelper, contrastModeHelper, isHomeFragment and getTrHelper() from
 * the fragment's scope rather than taking them as parameters.
 */
class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * The opt-in covers experimental Compose UI APIs used below. scrollTopPartially sets the row
     * height, and scrollY is written with the row's root y position after each layout.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun CollapsingToolbar(
        scrollTopPartially: Dp,
        scrollY: MutableState<Float>,
        stateHolder: BlocksListStateHolder,
        navigateToDeepLinkUri: DeepLinkNavigator
    ) {
        // onFocusChanged on the text field sets this flag, and the colors and the BackHandler
        // below read it.
        var isFocused by remember {
            mutableStateOf(false)
        }

        // Black at full opacity while focused and at 40% otherwise. The same color is used for
        // both icons, the typed text and the cursor brush.
        val elementsColor by derivedStateOf {
            Color.Black.copy(alpha = if (isFocused) 1.0f else 0.4f)
        }
        // Nullable, so every hide call uses ?. and is skipped when no controller is available.
        val keyboardController = LocalSoftwareKeyboardController.current

        if (stateHolder.interceptCollapsingToolbar && isHomeFragment) {
            val focusManager = LocalFocusManager.current
            // Back is intercepted only while the field has focus. Clearing focus sets isFocused to
            // false through onFocusChanged, which disables this handler, so the next back press
            // goes through normal handling.
            BackHandler(enabled = isFocused) {
                focusManager.clearFocus()
            }

            val contrastColorResolver = LocalContrastColorResolver.current
            // Modifier order matters here. The first background fills the full-height band. The
            // padding then insets the second, rounded background by 16 dp horizontally and 8 dp
            // vertically, so the search field sits inside the colored bar.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned { scrollY.value = it.positionInRoot().y }
                    .height(scrollTopPartially)
                    .background(
                        contrastColorResolver.resolve(
                            Color(
                                themeHelper.parseColor(
                                    themeHelper.design.default
                                        .path("navigation_bar")
                                        .path("background_color")
                                        .asText(),
                                    -1
                                )
                            ),
                            ContrastModeColor.Background3,
                            true
                        ),
                        RectangleShape
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .background(
                        // Search field background follows the contrast appearance and the focus state
                        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                            // This check repeats the outer condition, so in dark appearance only
                            // focus decides. Unfocused uses the Background1 contrast color, and
                            // focused falls through to white.
                            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && !isFocused) {
                                Color(
                                    contrastModeHelper.getContrastColor(
                                        ContrastModeColor.Background1
                                    )
                                )
                            } else {
                                // In dark appearance this line runs only when focused, so the
                                // alpha here resolves to 1.0.
                                Color.White.copy(alpha = if (isFocused) 1.0f else 0.4f)
                            }
                        } else {
                            // In light appearance the field stays white whatever the focus state.
                            Color.White
                        },
                        RoundedCornerShape(4.dp)
                    )
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp),
                    tint = elementsColor
                )
                // weight(1f) gives the text area all the row width left after the leading and
                // trailing icons.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The text lives in stateHolder.searchText and onValueChange writes each edit
                    // back to it, so openSearch reads the same value the user sees. Height is
                    // capped at 56 dp.
                    BasicTextField(
                        textStyle = LocalTextStyle.current.copy(color = elementsColor),
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 0.dp, max = 56.dp)
                            .onFocusChanged { isFocused = it.isFocused },
                        value = stateHolder.searchText.value,
                        cursorBrush = SolidColor(elementsColor),
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                            navigateToDeepLinkUri.openSearch(stateHolder)
                        }),
                        onValueChange = { stateHolder.searchText.value = it },
                        singleLine = true,
                        maxLines = 1
                    )
                    // The placeholder overlaps the field at CenterStart in the same Box and shows
                    // only while the text is empty. It disappears on the first typed character.
                    if (stateHolder.searchText.value.isEmpty()) {
                        Text(
                            text = getTrHelper().translate("section_title.search_keywords"),
                            color = Color(0xE6B1B3B8)
                        )
                    }
                }
                // The trailing submit icon fades in only when there is text. The IME Done action
                // still calls openSearch even when the text is empty.
                AnimatedVisibility(
                    visible = stateHolder.searchText.value.isNotEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // The keyboard is hidden before navigating, the same order as the Done
                            // action.
                            keyboardController?.hide()
                            navigateToDeepLinkUri.openSearch(stateHolder)
                        },
                        tint = elementsColor
                    )
                }
            }
        } else {
            // The fallback bar gets the keyboard controller and the focus-based color. The lambda
            // passed here only calls openSearch and does not hide the keyboard itself.
            TopBar(stateHolder, keyboardController, elementsColor) {
                navigateToDeepLinkUri.openSearch(stateHolder)
            }
        }
    }
}
