package app

import o.DiagnosticsEvent

/**
 * Kotlin object, so every reference shares one DiagnosticsEvent instance.
 */
object DeviceStatusUpdateRequested : DiagnosticsEvent()
