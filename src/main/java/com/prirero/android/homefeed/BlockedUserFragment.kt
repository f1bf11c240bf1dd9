/*
 * Shows a full-screen Compose notice that a user is blocked, with a button to unblock them, inside
 * a fragment. onCreateView builds a ComposeView whose Scaffold puts a top bar with an up action
 * above BlockedUserContent. The content's button calls unblockUser, which opens a confirmation
 * dialog. On confirm, the view model's repository sends the delete request on its own scope when
 * the network is connected, and the fragment navigates up either way. Colors come from the
 * contrast-mode helper and from the theme's navigation_bar background color.
 */
package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

import common.BlockedUserViewModel
import o.contrastModeHelper as LocalContrastMode
import o.LocalTranslator as LocalTrHelper
import common.NavigationTopBar

import kotlinx.coroutines.launch
import o.deleteBlockedUserCall

class BlockedUserFragment : CoreFragment() {

    /**
     * The view model is scoped to this fragment and created lazily on first access, which happens
     * during composition. Its factory receives the fragment and its arguments, from which userId
     * and repository are expected.
     */
    private val viewModel: BlockedUserViewModel by viewModels { BlockedUserViewModel.Factory(this, arguments) }

    @Composable
    fun BlockedUserContent(viewModel: BlockedUserViewModel) {
        val contrastModeHelper = LocalContrastMode.current
        // Reads the same composition local as the line above; a Dark appearance makes the title
        // white, and any other appearance makes it black.
        val isDark = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
        val trHelper = LocalTrHelper.current

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .background(Color(contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, android.graphics.Color.WHITE)))
        ) {

            Image(
                modifier = Modifier
                    .padding(top = 63.dp)
                    .size(32.dp),
                painter = painterResource(id = R.drawable.ic_blocked_user),
                contentDescription = "blocked user icon"
            )

            // The title is ellipsized but not centered, unlike the message below it.
            Text(
                modifier = Modifier.padding(start = 57.dp, top = 16.dp, end = 57.dp),
                text = trHelper.getString("block_user.blocked_screen.title"),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = if (isDark) Color.White else Color.Black,
                overflow = TextOverflow.Ellipsis,
            )

            // The message uses a fixed grey whatever the appearance, and centers its lines within
            // the 57 dp side padding.
            Text(
                modifier = Modifier.padding(start = 57.dp, end = 57.dp, bottom = 16.dp),
                text = trHelper.getString("block_user.blocked_screen.message"),
                color = Color(0xFF7D8082),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            // The button background uses the same theme expression as the top bar, so both show
            // the navigation bar color, and its label uses the navigation bar title color.
            Button(
                onClick = {
                    unblockUser(viewModel)
                },
                modifier = Modifier.padding(bottom = 63.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(themeHelper.parseColor(themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1)),
                    contentColor = Color(themeHelper.navigationBarTitleColor()),
                )

            ) {
                Text(
                    trHelper.getString("block_user.blocked_screen.button_unblock"),
                    modifier = Modifier,
                    color = Color(themeHelper.navigationBarTitleColor()),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window or is released from a
            // pooling container, so it does not outlive the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                val isDark = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
                MaterialTheme {
                    // The top bar gets an empty title, and its up action navigates from this
                    // ComposeView's nav controller.
                    Scaffold(
                        topBar = {
                            NavigationTopBar(
                                "",
                                Color(themeHelper.parseColor(themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1)),
                                Color(themeHelper.navigationBarTitleColor()),
                                { this@apply.findNavController().navigateUp() }
                            )
                        },
                        backgroundColor = if (isDark) Color.Black else Color.White
                    ) {
                        BlockedUserContent(viewModel)
                    }
                }
            }
        }
    }

    /**
     * Only shows a dialog; nothing is sent until the positive button is pressed.
     */
    private fun unblockUser(viewModel: BlockedUserViewModel) {
        // With no host activity, such as when the fragment is detached, the method returns without
        // showing a dialog.
        val context = activity ?: return

        // The negative button has an empty listener, so cancelling only dismisses the dialog and
        // stays on this screen.
        MaterialAlertDialogBuilder(context)
            .setTitle(trHelper.getString("block_user.unblock_modal.title"))
            .setMessage(trHelper.getString("block_user.unblock_modal.message"))
            .setPositiveButton(
                trHelper.getString("block_user.unblock_modal.button_confirm")
            ) { _, _ ->
                // The request is only sent while online; the screen is left either way.
                viewModel.userId?.let { userId ->
                    val repository = viewModel.repository
                    // A null appEIDPID is passed as an empty string, so it does not stop the
                    // request.
                    val appEIDPID = repository.event.appEIDPID.orEmpty()
                    // Connectivity is checked once, at the moment of confirmation; an offline
                    // unblock is not queued or retried here.
                    if (repository.networkChecker.isConnected()) {
                        // Launched on the repository's scope rather than the fragment's, so the
                        // request can keep running after navigateUp destroys this screen.
                        repository.scope.launch {
                            repository.deleteBlockedUserCall(appEIDPID, userId)
                        }
                    }
                }
                // Runs right after the launch, without waiting for the result, and also when
                // userId is null.
                findNavController().navigateUp()
            }
            .setNegativeButton(
                trHelper.getString("block_user.unblock_modal.button_cancel")
            ) { _, _ ->
            }.create().show()
    }
}
