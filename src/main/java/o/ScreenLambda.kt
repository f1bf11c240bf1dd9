package o

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import app.DeviceStatusUpdateRequested
import app.ComposeActivity
import app.DiagnosticsViewModel
import app.NotificationsReloadRequested
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DeviceStatus
import androidx.compose.runtime.Composer

// The diagnostics screen's owner: the activity that shows it.
typealias ScreenOwner = ComposeActivity

/** The diagnostics screen's body: a bar with the way back and the title, and its sections; it acts on the view model's events. */
internal class ScreenLambda(private val owner: ScreenOwner) : (Composer, Int) -> Unit {
    override fun invoke(res: Composer, partial: Int) {
        // The whole body runs unless the low bits of partial equal 2 and the composer is skipping.
        if ((partial and 11) == 2 && res.skipping) {
            res.skipToGroupEnd()
            return
        }
        composableLambdaInstance(2045546338, true, @androidx.compose.runtime.Composable {
            // The view model is resolved from the owner's viewModelStore, factory and creation
            // extras, so it lives as long as that store and not as long as this lambda.
            val viewModel: DiagnosticsViewModel by remember {
                ViewModelLazy<DiagnosticsViewModel>(DiagnosticsViewModel::class, { owner.viewModelStore }, { owner.defaultViewModelProviderFactory },
                    { owner.defaultViewModelCreationExtras })
            }
            // Kept in a local because the event collector below uses it to show snackbar messages.
            val eventMatcher = rememberScaffoldState()
            Scaffold(
                scaffoldState = eventMatcher,
                topBar = {
                    TopAppBar(backgroundColor = Color(Themer.getPrimaryColor())) {
                        // Remembered click handler, recreated only when the owner changes
                        val onBack = remember(owner) { { owner.finish() } }
                        Icon(Icons.Filled.ArrowBack, "Back", Modifier.padding(16.dp).clickable(onClick = onBack))
                        Text("Diagnostics")
                    }
                },
            ) { _ ->
                LaunchedEffect(true) {
                    // Only the four listed event kinds act; any other event is ignored.
                    // Snackbars always use the short duration.
                    viewModel.eventFlow.collect { value ->
                        if (value is Message) {
                            eventMatcher.snackbarHostState.showSnackbar(value.value, null, SnackbarDuration.Short)
                        } else if (value is Navigation) {
                            ComposeActivity.openDestination(owner, value.destination)
                        } else if (value == DeviceStatusUpdateRequested) {
                            DeviceStatus.updateDeviceStatusDocument()
                        } else if (value == NotificationsReloadRequested) {
                            ScheduledNotifications.instance().fetchAndScheduleNotifications()
                        }
                    }
                }
                val itemsState by viewModel.items.collectAsState()
                LazyColumn {
                    // Every section gets a null content type, so all rows share one type.
                    items(itemsState.size, contentType = { null }) { index ->
                        owner.ScreenContent(itemsState[index], viewModel)
                    }
                }
            }
        }).invoke(res, 0)
    }
}
