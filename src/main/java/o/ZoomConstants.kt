/*
 * Holds the default zoom length, 4, and a float ValueRange built from 1, 50 and 0.001.
 */
package o

internal object ZoomConstants {
    val defaultZoom = Length.of(4.0f)
    val zoomRange = ValueRange<Float>(1.0f, 50.0f, 0.001f)
}
