package o

/**
 * What a screen's view model tells the screen (the diagnostics screen's events: o.Message,
 * o.Navigation, app.DeviceStatusUpdateRequested, app.NotificationsReloadRequested).
 */
abstract class DiagnosticsEvent
