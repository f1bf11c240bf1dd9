/*
 * Holds a color scheme of twelve colors plus a light flag, with every value in its own Compose
 * MutableState under structural equality. The internal getters read each value through State, so a
 * snapshot observer such as a composition that reads one property depends only on that property's
 * state. copy builds a wholly new instance from the current values with selected overrides, and
 * toString reads all thirteen values in turn.
 */
package o

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Color scheme whose values are each held in their own state holder.
 */
class Colors constructor(
    primary: Color,
    primaryVariant: Color,
    secondary: Color,
    secondaryVariant: Color,
    background: Color,
    surface: Color,
    error: Color,
    onPrimary: Color,
    onSecondary: Color,
    onBackground: Color,
    onSurface: Color,
    onError: Color,
    isLight: Boolean
) {
    /**
     * Under structuralEqualityPolicy, a write to one of these states counts as a change only when
     * the new value is not equal (==) to the one already held.
     */
    private val primaryState =
        mutableStateOf(primary, structuralEqualityPolicy()) as MutableState<Color>
    private val primaryVariantState =
        mutableStateOf(primaryVariant, structuralEqualityPolicy()) as MutableState<Color>
    private val secondaryState =
        mutableStateOf(secondary, structuralEqualityPolicy()) as MutableState<Color>
    private val secondaryVariantState =
        mutableStateOf(secondaryVariant, structuralEqualityPolicy()) as MutableState<Color>
    private val backgroundState =
        mutableStateOf(background, structuralEqualityPolicy()) as MutableState<Color>
    private val surfaceState =
        mutableStateOf(surface, structuralEqualityPolicy()) as MutableState<Color>
    private val errorState =
        mutableStateOf(error, structuralEqualityPolicy()) as MutableState<Color>
    private val onPrimaryState =
        mutableStateOf(onPrimary, structuralEqualityPolicy()) as MutableState<Color>
    private val onSecondaryState =
        mutableStateOf(onSecondary, structuralEqualityPolicy()) as MutableState<Color>
    private val onBackgroundState =
        mutableStateOf(onBackground, structuralEqualityPolicy()) as MutableState<Color>
    private val onSurfaceState =
        mutableStateOf(onSurface, structuralEqualityPolicy()) as MutableState<Color>
    private val onErrorState =
        mutableStateOf(onError, structuralEqualityPolicy()) as MutableState<Color>
    /**
     * The light flag follows the same pattern with a Boolean, still under structural equality.
     */
    private val isLightState =
        mutableStateOf(isLight, structuralEqualityPolicy()) as MutableState<Boolean>

    /**
     * Reading through State makes the read visible to the snapshot system, so a scope that reads
     * primary is invalidated when primaryState changes, not when any other field's state does.
     */
    internal val primary: Color
        get() = (primaryState as State<Color>).value
    internal val primaryVariant: Color
        get() = (primaryVariantState as State<Color>).value
    internal val secondary: Color
        get() = (secondaryState as State<Color>).value
    internal val secondaryVariant: Color
        get() = (secondaryVariantState as State<Color>).value
    internal val background: Color
        get() = (backgroundState as State<Color>).value
    internal val surface: Color
        get() = (surfaceState as State<Color>).value
    internal val error: Color
        get() = (errorState as State<Color>).value
    internal val onPrimary: Color
        get() = (onPrimaryState as State<Color>).value
    internal val onSecondary: Color
        get() = (onSecondaryState as State<Color>).value
    internal val onBackground: Color
        get() = (onBackgroundState as State<Color>).value
    internal val onSurface: Color
        get() = (onSurfaceState as State<Color>).value
    internal val onError: Color
        get() = (onErrorState as State<Color>).value
    internal val isLight: Boolean
        get() = (isLightState as State<Boolean>).value

    /**
     * Each default is taken from the matching getter when copy is called, so omitted arguments
     * carry over this instance's present values; for example, copy(primary = Color.Red) keeps the
     * other twelve values and replaces only primary. The result gets fresh state holders, so it
     * shares no state with this instance.
     */
    fun copy(
        primary: Color = this.primary,
        primaryVariant: Color = this.primaryVariant,
        secondary: Color = this.secondary,
        secondaryVariant: Color = this.secondaryVariant,
        background: Color = this.background,
        surface: Color = this.surface,
        error: Color = this.error,
        onPrimary: Color = this.onPrimary,
        onSecondary: Color = this.onSecondary,
        onBackground: Color = this.onBackground,
        onSurface: Color = this.onSurface,
        onError: Color = this.onError,
        isLight: Boolean = this.isLight
    ): Colors = Colors(
        primary,
        primaryVariant,
        secondary,
        secondaryVariant,
        background,
        surface,
        error,
        onPrimary,
        onSecondary,
        onBackground,
        onSurface,
        onError,
        isLight
    )

    /**
     * Calls every getter, so calling it inside an observed scope records reads of all thirteen
     * states; fields appear in constructor order.
     */
    override fun toString(): String {
        return "Colors(" +
            "primary=$primary, " +
            "primaryVariant=$primaryVariant, " +
            "secondary=$secondary, " +
            "secondaryVariant=$secondaryVariant, " +
            "background=$background, " +
            "surface=$surface, " +
            "error=$error, " +
            "onPrimary=$onPrimary, " +
            "onSecondary=$onSecondary, " +
            "onBackground=$onBackground, " +
            "onSurface=$onSurface, " +
            "onError=$onError, " +
            "isLight=$isLight" +
            ")"
    }
}
