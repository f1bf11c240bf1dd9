package app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The universal capture forms' layouts: the footer under a form. */
object CaptureTabLayouts {

    /** A form's footer: its hint over the submit button, which is enabled while the form can be saved. */
    @Composable
    fun actionFooter(modifier: Modifier?, label: String, enabled: Boolean, hint: @Composable () -> Unit, onClick: () -> Unit) {
        Column((modifier ?: Modifier).fillMaxWidth().padding(16.dp)) {
            hint()
            Button(onClick, Modifier.fillMaxWidth(), enabled) {
                Text(label)
            }
        }
    }
}
