/*
 * Computes two colors from the resolved ColorSource theme inside a TraceScope group opened by
 * placeholder and closed by end. blendFaded blends primary at 0.8 alpha with secondary.
 * composeThrottleOpLabel returns fallback when isDark is false, and otherwise blends secondary at
 * 0.6 alpha with accent.
 */
package o

object TextSelectionEffects {
    @JvmStatic
    fun blendFaded(placeholder: TraceScope): Long {
        placeholder.placeholder(1630911716)
        val accent = ColorSource.resolve(placeholder).primary
        val base = AnimatableValue.withAlpha(((accent.value as AnimatableValue).argb), raw = 0.8f)
        return ColorMath.blend(base, ((ColorSource.resolve(placeholder).secondary.value as AnimatableValue).argb)).also { placeholder.end() }
    }

    @JvmStatic
    fun composeThrottleOpLabel(scope: TraceScope): Long {
        scope.placeholder(-810329402)
        val theme = ColorSource.resolve(scope)
        // Each return path computes its value first and then closes the group with end.
        if (!(theme.isDark.value as Boolean)) return (theme.fallback.value as AnimatableValue).argb.also { scope.end() }
        val accent = (theme.accent.value as AnimatableValue).argb
        val base = AnimatableValue.withAlpha(((theme.secondary.value as AnimatableValue)).argb, raw = 0.6f)
        return ColorMath.blend(base, accent).also { scope.end() }
    }
}
