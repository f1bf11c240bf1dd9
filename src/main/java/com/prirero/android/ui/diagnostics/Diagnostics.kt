package com.prirero.android.ui.diagnostics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ComposeActivity
import o.ScreenLambda

/** The rows of the diagnostics screen, each the setting, fact or command that it stands for. */
enum class DiagnosticsKey {
    CreateDeviceStatusDoc, ReloadNotifications, AppSettings,
    OverrideDsUrlEnabled, DsUrl,
    AppVersion, AppBranch, AppCommit, AppBranding, AppBuildDate, AppId,
    ShowScan, AdminMode, AppLogs, DisableAppLock, EnableDebugging,
}

/** Where the diagnostics screen can send the person: the latest app build, the app's system settings. */
enum class Destination { LatestApp, Settings }

/** The diagnostics screen of [activity]: its bar with the way back, and its sections. */
@Composable
fun DiagnosticsScreen(activity: ComposeActivity) = ScreenLambda(activity).invoke(currentComposer, 0)
