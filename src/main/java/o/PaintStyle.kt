package o

/**
 * What a screen's view model tells the screen (the diagnostics screen's events: o.Message,
 * o.NavigationStyle, app.AppScriptFlowDefault, app.NotificationsReloadRequested).
 */
abstract class PaintStyle
