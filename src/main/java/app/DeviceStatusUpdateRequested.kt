package app

import o.PaintStyle

/**
 * Kotlin object, so every reference shares one PaintStyle instance.
 */
object DeviceStatusUpdateRequested : PaintStyle()
