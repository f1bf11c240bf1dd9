/*
 * Shows a dialog that cannot be cancelled while the device is offline, drawn with Compose inside a
 * ComposeView. One effect collects the connectivity monitor's connection state and dismisses the
 * dialog when an Online value arrives. A Refresh button sets a shared flag that both restarts a
 * re-check effect and starts the spin of its icon. A second button turns on offline mode and
 * closes the dialog. Accent colors come from the current theme's navigation bar, and the other
 * colors follow the contrast mode's appearance.
 */
package com.prirero.android.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import shared.AppServices
import shared.ErrorReporter
import o.ConnectionState
import o.contrastModeHelper as LocalContrastModeHelper
import o.LocalTranslator

class OfflineDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is built, for the theme to apply
        // to it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With cancel turned off, the back key and taps outside the dialog do nothing. The dialog
        // closes only when the connection returns or the offline mode button is pressed.
        isCancelable = false
        // Removes the dialog window's title bar. If the fragment has no dialog, the safe call
        // skips this.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so both
            // LaunchedEffect coroutines are cancelled when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Close the dialog as soon as the connection is back
                LaunchedEffect(Unit) {
                    // The Unit key starts this collection once per composition, and launchIn(this)
                    // ties it to the effect's scope. Because catch sits after onEach, it also
                    // handles exceptions thrown by dismiss(). It reports them, and collection then
                    // ends.
                    AppServices.connectivityMonitor().connectionState
                        .filter { it == ConnectionState.Online }
                        .onEach { dismiss() }
                        .catch { ErrorReporter.report(it) }
                        .launchIn(this)
                }

                // This flag is both the key of the effect below and the switch for the icon
                // rotation. A click sets it true, which restarts that effect.
                var isRefreshing by remember { mutableStateOf(false) }
                // Re-check the connection and keep the refresh icon spinning for a while
                LaunchedEffect(isRefreshing) {
                    // The effect also runs on first composition and again after its own reset to
                    // false. This return keeps those runs from fetching. Trace: click → true →
                    // fetchInfo, wait 3000 ms → false → the effect reruns and exits here.
                    if (!isRefreshing) return@LaunchedEffect
                    AppServices.connectivityMonitor().fetchInfo()
                    // The spin lasts a fixed 3 s after fetchInfo returns. If the state turns
                    // Online in the meantime, the collector above dismisses the dialog on its own.
                    delay(3000L)
                    isRefreshing = false
                }

                val translator = LocalTranslator.current
                val themeHelper = ThemeHelper.getInstance()
                val accentColor = Color(
                    themeHelper.parseColor(
                        themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                        -1
                    )
                )
                val accentTextColor = Color(ThemeHelper.getInstance().navigationBarTitleColor())
                // Dark mode switches the background, the header icon and the texts to fixed dark
                // colors. The accent colors for the buttons come from the theme in both modes.
                val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark

                Column(
                    modifier = Modifier
                        .background(if (isDarkMode) Color(0xFF484D51) else Color.White)
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier.padding(bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_offline),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 12.dp).size(36.dp),
                            tint = if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFFBEBFC1)
                        )
                        Text(
                            text = translator.translate("offline.notification.title"),
                            color = if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFF191A1A),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Text(
                        text = translator.translate("offline.notification.message"),
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = if (isDarkMode) Color(0xFFB1B3B8) else Color(0xFF4B4C4E),
                        fontSize = 14.sp
                    )
                    // The button stays enabled while a refresh runs. A second tap writes true over
                    // true, which changes no state, so the running effect is not restarted.
                    Button(
                        onClick = { isRefreshing = true },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = accentColor,
                            contentColor = accentTextColor,
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = accentTextColor
                        )
                    ) {
                        Text(
                            text = translator.translate("offline.notification.refresh"),
                            modifier = Modifier.padding(end = 8.dp),
                            color = accentTextColor
                        )
                        // While refreshing, the icon goes from 0 to 360 degrees every 2000 ms at a
                        // steady speed, so a 3000 ms refresh shows about one and a half turns.
                        // When the flag goes false, the target becomes 0 and the icon rests at 0
                        // degrees.
                        val rotation by rememberInfiniteTransition().animateFloat(
                            initialValue = 0f,
                            targetValue = if (isRefreshing) 360f else 0f,
                            animationSpec = infiniteRepeatable(tween(durationMillis = 2000, easing = LinearEasing))
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_offline_refresh),
                            contentDescription = null,
                            modifier = Modifier.rotate(rotation),
                            tint = accentTextColor
                        )
                    }
                    // Since cancelling is off, this is the only way for the user to close the
                    // dialog while still offline. It enables offline mode before closing the
                    // dialog.
                    OutlinedButton(
                        onClick = {
                            AppServices.offlineMode().setEnabled(true)
                            dialog?.dismiss()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        border = BorderStroke(1.dp, accentColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = accentColor,
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = accentColor
                        )
                    ) {
                        Text(
                            text = translator.translate("offline.notification.use_offline"),
                            color = accentColor
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments and sets no arguments bundle, so the dialog needs no saved arguments
         * to rebuild itself.
         */
        fun newInstance(): OfflineDialog {
            return OfflineDialog()
        }
    }
}
