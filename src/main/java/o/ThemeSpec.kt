/*
 * Holds an optional theme of colors and drawables, where any value left null is unset. Instances
 * come only through the private constructors, the second of which copies from a Builder. The first
 * five colors and all drawables are fixed after construction, while the remaining colors are
 * mutable properties.
 */
package o

import android.graphics.drawable.Drawable

class ThemeSpec private constructor(
    val backgroundColor: Int?,
    val textColor: Int?,
    val titleColor: Int?,
    val subtitleColor: Int?,
    val accentColor: Int?,
    var dividerColor: Int?,
    var hintColor: Int?,
    var errorColor: Int?,
    var selectedColor: Int?,
    var disabledColor: Int?,
    var rippleColor: Int?,
    var shadowColor: Int?,
    val normalDrawable: Drawable?,
    val pressedDrawable: Drawable?,
    val focusedDrawable: Drawable?,
    val disabledDrawable: Drawable?,
    val checkedDrawable: Drawable?,
    val uncheckedDrawable: Drawable?,
    val hoverDrawable: Drawable?,
    val activeDrawable: Drawable?,
    val inactiveDrawable: Drawable?,
    val placeholderDrawable: Drawable?
) {
    /**
     * Takes the five public colors and the ten drawables from the Builder and starts every other
     * color at null, leaving those to be assigned on the instance afterwards.
     */
    private constructor(ip: Builder):
        this(
            backgroundColor = ip.backgroundColor,
            textColor = ip.textColor,
            titleColor = ip.titleColor,
            subtitleColor = ip.subtitleColor,
            accentColor = ip.accentColor,
            normalDrawable = ip.rippleDrawable,
            pressedDrawable = ip.focusedDrawable,
            focusedDrawable = ip.normalDrawable,
            disabledDrawable = ip.checkedDrawable,
            checkedDrawable = ip.activeDrawable,
            uncheckedDrawable = ip.uncheckedDrawable,
            hoverDrawable = ip.hoverDrawable,
            activeDrawable = ip.disabledDrawable,
            inactiveDrawable = ip.inactiveDrawable,
            placeholderDrawable = ip.placeholderDrawable,
            rippleColor = null,
            dividerColor = null,
            hintColor = null,
            errorColor = null,
            disabledColor = null,
            selectedColor = null,
            shadowColor = null
        )
    /**
     * A mutable staging area in which every property starts null, so any value that is never set
     * stays null on the ThemeSpec built from it.
     */
    class Builder {
        var backgroundColor: Int? = null
        var textColor: Int? = null
        var titleColor: Int? = null
        var subtitleColor: Int? = null
        var accentColor: Int? = null

        // These colors can be set only from code inside the same module.
        internal var selectedColor: Int? = null
        internal var hintColor: Int? = null
        internal var disabledColor: Int? = null
        internal var errorColor: Int? = null
        internal var dividerColor: Int? = null
        internal var pressedColor: Int? = null
        internal var shadowColor: Int? = null

        var normalDrawable: Drawable? = null
        var rippleDrawable: Drawable? = null
        var focusedDrawable: Drawable? = null
        var disabledDrawable: Drawable? = null
        var checkedDrawable: Drawable? = null
        var uncheckedDrawable: Drawable? = null
        var hoverDrawable: Drawable? = null
        var activeDrawable: Drawable? = null
        var inactiveDrawable: Drawable? = null
        var placeholderDrawable: Drawable? = null
    }
}
