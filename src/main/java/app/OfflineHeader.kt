package app

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R
import kotlinx.coroutines.launch
import o.AppComponents
import o.ConnectionState
import o.InfoRequest
import o.LocalTranslator

/**
 * The bar over a screen that tells whether the event's node can be reached (green) or not (grey). Online, a tap turns
 * the app's offline mode on; offline, a tap checks the connection again, its refresh icon turning while it checks.
 */
@Composable
fun composeContent() {
    val controller = AppComponents.connectivityMonitor()
    val connection = controller.connectionState.collectAsState()
    val online = remember(connection) { derivedStateOf { connection.value == ConnectionState.Online } }
    val refresh = controller.requests.collectAsState(InfoRequest.Finished)
    Row(
        Modifier.height(28.dp).background(Color(if (online.value) 0xff2dd268 else 0xff4b4c4e)).fillMaxWidth().clickable {
            if (online.value) {
                val manager = AppComponents.offlineModeManager()
                manager.scope.launch { manager.setOfflineMode(true) }
            } else {
                controller.fetchInfo()
            }
        }
    ) {
        Text(
            LocalTranslator.current.translate(if (online.value) "offline.header.online" else "offline.header.offline"),
            Modifier.padding(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // The icon turns only while a check runs, and shows only offline, where a tap runs the check.
        val angle = rememberInfiniteTransition().animateFloat(
            0f, if (refresh.value == InfoRequest.Started) 360f else 0f, infiniteRepeatable(tween(1000, easing = LinearEasing))
        )
        if (!online.value) {
            Icon(painterResource(R.drawable.ic_offline_refresh), null, Modifier.rotate(angle.value))
        }
    }
}
