/*
 * Returns each edge of a DisplayCutout's safe insets, one method per edge, by reading the matching
 * safeInset property unchanged.
 */
package o

import android.view.DisplayCutout

object InsetsReader {
    fun insetLeft(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetLeft
    }

    fun insetTop(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetTop
    }

    fun insetRight(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetRight
    }

    fun insetBottom(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetBottom
    }
}
