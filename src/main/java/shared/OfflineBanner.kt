package shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.Injection
import common.ConnectionState
import common.ConnectionStateProvider

/**
 * The bar over a screen that tells whether the device is online (green) or offline (red), in the
 * event's words (offline.header.online / offline.header.offline), as app/OfflineHeader draws it.
 */
@Composable
fun OfflineBanner() {
    val states = remember { ConnectionStateProvider.connectionStates() }
    val initial = if (ConnectionStateProvider.isConnected()) ConnectionState.Connected else ConnectionState.Disconnected
    val online = states.collectAsState(initial).value == ConnectionState.Connected
    Row(Modifier.fillMaxWidth().height(28.dp).background(Color(if (online) 0xff2dd268 else 0xff4b4c4e))) {
        Text(
            Injection.trHelper().translate(if (online) "offline.header.online" else "offline.header.offline"),
            Modifier.padding(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
