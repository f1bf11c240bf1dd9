/*
 * Shows a diagnostics screen in a Compose activity that is locked to portrait, and draws each
 * diagnostics row according to its kind. DiagnosticsEntry checks each row's subtype and picks a
 * row composable. It connects that row's callback to the view model's handle with a click,
 * value-change or toggle intent. Every row composable is built on ActionButton, so taps pass from
 * the row up to the view model. openDestination starts either an external VIEW intent or the
 * system settings page for this app.
 */
package app

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import com.prirero.android.ui.diagnostics.DiagnosticsScreen
import o.ElementClickedIntent
import shared.AppTheme
import shared.ContextHolder
import ui.DiagnosticsRow

class ComposeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                DiagnosticsScreen(this@ComposeActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so portrait is applied again each time the activity returns
        // to the foreground.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
    }

    /**
     * Puts one section's rows inside a padded card and passes each row to DiagnosticsEntry in list
     * order.
     */
    @Composable
    fun ScreenContent(section: DiagnosticsSection, viewModel: DiagnosticsViewModel) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            elevation = 4.dp
        ) {
            Column {
                section.items.forEach { item ->
                    DiagnosticsEntry(this@ComposeActivity, item, viewModel)
                }
            }
        }
    }

    // A full-width row; clickable only when a click handler is given
    @Composable
    fun ActionButton(onclick: (() -> Unit)? = null, content: @Composable RowScope.() -> Unit) {
        // Clickable comes before padding, so the 8dp padding is part of the touch area.
        Row(
            modifier = Modifier
                .clickable(enabled = onclick != null) { onclick?.invoke() }
                .padding(8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }

    @Composable
    fun ItemContent(item: DiagnosticsRow.ClickableRow, onvalue: (DiagnosticsKey) -> Unit = {}) {
        // The handler reports the row's key, not its displayed value.
        ActionButton(onclick = { onvalue(item.key) }) {
            Text(text = item.value)
        }
    }

    @Composable
    fun Item(item: DiagnosticsRow.DataRow) {
        // No handler is given, so this row is drawn but never responds to taps.
        ActionButton {
            Text(text = item.title)
        }
    }

    @Composable
    fun Toggle(item: DiagnosticsRow.CheckableRow, onvalue: (Boolean) -> Unit = {}) {
        // The row asks for the inverted state but does not change anything itself. The switch only
        // moves when the caller supplies a new item.isChecked.
        ActionButton(onclick = { onvalue(!item.isChecked) }) {
            Text(text = item.value)
            // A null onCheckedChange leaves the switch without its own click handling, so a tap
            // anywhere on the row goes through the single row handler.
            Switch(checked = item.isChecked, onCheckedChange = null)
        }
    }

    @Composable
    fun InputItem(item: DiagnosticsRow.DropdownRow, onValueChange: (String) -> Unit) {
        // The open flag starts false and is remembered per item.key, so a row with a different key
        // always starts with its menu closed.
        var expanded by remember(item.key) { mutableStateOf(false) }
        ActionButton(onclick = { expanded = true }) {
            Text(text = item.title)
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Choosing an option closes the menu first and then reports the chosen string.
                item.possibleValues.forEach { option ->
                    OptionItem(option) { value ->
                        expanded = false
                        onValueChange(value)
                    }
                }
            }
        }
    }

    @Composable
    fun OptionItem(value: String, onSelect: (String) -> Unit) {
        // The click target includes the 8dp padding because clickable comes before padding.
        Text(
            text = value,
            modifier = Modifier.clickable { onSelect(value) }.padding(8.dp)
        )
    }

    companion object {
        @JvmStatic
        fun openDestination(activity: ComposeActivity, destination: Destination) {
            // Any destination other than these two does nothing.
            when (destination) {
                Destination.LatestApp -> {
                    // Both branches use the same request code, so a returned result cannot show
                    // which destination was opened.
                    activity.startActivityForResult(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://install.example/dev")
                        ), 27083
                    )
                }
                Destination.Settings -> {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    // The package URI is built from the package name of the context in
                    // ContextHolder, not from the activity that is passed in.
                    intent.data = Uri.fromParts("package", ContextHolder.instance.getContext().packageName, null)
                    activity.startActivityForResult(intent, 27083)
                }
                else -> {
                }
            }
        }

        @JvmStatic
        @Composable
        fun DiagnosticsEntry(activity: ComposeActivity, item: DiagnosticsRow, viewModel: DiagnosticsViewModel) {
            // Rows of any other subtype are skipped and draw nothing.
            when (item) {
                is DiagnosticsRow.ClickableRow -> activity.ItemContent(item) { key -> viewModel.handle(ElementClickedIntent(key)) }
                is DiagnosticsRow.DataRow -> activity.Item(item)
                is DiagnosticsRow.DropdownRow -> activity.InputItem(item) { value -> viewModel.handle(ValueChanged(item.key, value)) }
                is DiagnosticsRow.CheckableRow -> activity.Toggle(item) { checked -> viewModel.handle(Toggled(item.key, checked)) }
                else -> {
                }
            }
        }
    }
}
