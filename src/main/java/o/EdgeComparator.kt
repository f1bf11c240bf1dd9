/*
 * Checks whether a Compose rounded rectangle has uniform corners, by comparing every corner radius
 * component against the top-left x radius.
 */
package o

import androidx.compose.ui.geometry.RoundRect

object EdgeComparator {
    // True when all four corners share one radius in both directions.
    @JvmStatic
    fun isSimple(rect: RoundRect): Boolean {
        // Uses exact float equality, so radii of 8 and 8.0001 count as different. A rectangle with
        // zero radius on every corner also passes.
        return rect.topLeftCornerRadius.x == rect.topLeftCornerRadius.y && rect.topLeftCornerRadius.x == rect.topRightCornerRadius.x && rect.topLeftCornerRadius.x == rect.topRightCornerRadius.y && rect.topLeftCornerRadius.x == rect.bottomRightCornerRadius.x && rect.topLeftCornerRadius.x == rect.bottomRightCornerRadius.y && rect.topLeftCornerRadius.x == rect.bottomLeftCornerRadius.x && rect.topLeftCornerRadius.x == rect.bottomLeftCornerRadius.y
    }
}
