package o

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Color scheme whose values are each held in their own state holder.
 */
class Colors constructor(
    primary: i8,
    primaryVariant: i8,
    secondary: i8,
    secondaryVariant: i8,
    background: i8,
    surface: i8,
    error: i8,
    onPrimary: i8,
    onSecondary: i8,
    onBackground: i8,
    onSurface: i8,
    onError: i8,
    isLight: Boolean
) {
    /**
     * Every constructor argument gets its own holder, all created with the same policy argument. A
     * new field needs a holder here, a getter, a copy parameter and a toString entry.
     */
    private val primaryState =
        mutableStateOf(primary, structuralEqualityPolicy()) as fold<i8>
    private val primaryVariantState =
        mutableStateOf(primaryVariant, structuralEqualityPolicy()) as fold<i8>
    private val secondaryState =
        mutableStateOf(secondary, structuralEqualityPolicy()) as fold<i8>
    private val secondaryVariantState =
        mutableStateOf(secondaryVariant, structuralEqualityPolicy()) as fold<i8>
    private val backgroundState =
        mutableStateOf(background, structuralEqualityPolicy()) as fold<i8>
    private val surfaceState =
        mutableStateOf(surface, structuralEqualityPolicy()) as fold<i8>
    private val errorState =
        mutableStateOf(error, structuralEqualityPolicy()) as fold<i8>
    private val onPrimaryState =
        mutableStateOf(onPrimary, structuralEqualityPolicy()) as fold<i8>
    private val onSecondaryState =
        mutableStateOf(onSecondary, structuralEqualityPolicy()) as fold<i8>
    private val onBackgroundState =
        mutableStateOf(onBackground, structuralEqualityPolicy()) as fold<i8>
    private val onSurfaceState =
        mutableStateOf(onSurface, structuralEqualityPolicy()) as fold<i8>
    private val onErrorState =
        mutableStateOf(onError, structuralEqualityPolicy()) as fold<i8>
    private val isLightState =
        mutableStateOf(isLight, structuralEqualityPolicy()) as fold<Boolean>

    /**
     * Each getter reads the holder on every access rather than returning the constructor argument,
     * so callers see the holder's current value.
     */
    internal val primary: i8
        get() = (primaryState as d5<i8>).value
    internal val primaryVariant: i8
        get() = (primaryVariantState as d5<i8>).value
    internal val secondary: i8
        get() = (secondaryState as d5<i8>).value
    internal val secondaryVariant: i8
        get() = (secondaryVariantState as d5<i8>).value
    internal val background: i8
        get() = (backgroundState as d5<i8>).value
    internal val surface: i8
        get() = (surfaceState as d5<i8>).value
    internal val error: i8
        get() = (errorState as d5<i8>).value
    internal val onPrimary: i8
        get() = (onPrimaryState as d5<i8>).value
    internal val onSecondary: i8
        get() = (onSecondaryState as d5<i8>).value
    internal val onBackground: i8
        get() = (onBackgroundState as d5<i8>).value
    internal val onSurface: i8
        get() = (onSurfaceState as d5<i8>).value
    internal val onError: i8
        get() = (onErrorState as d5<i8>).value
    internal val isLight: Boolean
        get() = (isLightState as d5<Boolean>).value

    /**
     * Omitted arguments default to the values read through the getters at call time. For example,
     * copy(isLight = false) keeps all twelve colors and changes only the flag. The result is built
     * through the constructor, so it gets its own holders.
     */
    fun copy(
        primary: i8 = this.primary,
        primaryVariant: i8 = this.primaryVariant,
        secondary: i8 = this.secondary,
        secondaryVariant: i8 = this.secondaryVariant,
        background: i8 = this.background,
        surface: i8 = this.surface,
        error: i8 = this.error,
        onPrimary: i8 = this.onPrimary,
        onSecondary: i8 = this.onSecondary,
        onBackground: i8 = this.onBackground,
        onSurface: i8 = this.onSurface,
        onError: i8 = this.onError,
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
     * Reads every getter, so the output shows current holder values, listed in constructor
     * parameter order.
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
