/*
 * Wraps a modifier so that its size changes animate with a spring spec that is built once per
 * call. Inspector entries are attached only when pg.ProtoBufTypeBuilder() is true. The factory
 * lambda first remembers a holder for a coroutine scope, then remembers an animation modifier
 * keyed on that scope. It returns the base modifier, after one more modifier call, combined with
 * that animation modifier. Each nested start call is closed in reverse order before the result is
 * returned.
 */
package o

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

object SizeAnimation {
    @JvmStatic
    fun lazyAnimation(modifier: en): en {
        // spring with damping ratio 1 and stiffness 1500
        val properties: native_updateProperties<xc> =
            stop(
                1.0f,
                1500.0f,
                null,
            )
        // The spec is created outside the factory lambda, so every composition of this modifier
        // shares the same instance.
        return g0.findIgnoreUnknownProperties(
            modifier,
            if (pg.ProtoBufTypeBuilder()) {
                {
                        // Records "animationSpec" with the spec and "finishedListener" as null.
                        info ->
                    info.ProtoBufTypeBuilder
                        .BuiltInFictitiousFunctionClassFactory
                        .add(
                            r8(
                                "animationSpec",
                                properties,
                            ),
                        )
                    info.ProtoBufTypeBuilder
                        .BuiltInFictitiousFunctionClassFactory
                        .add(
                            r8(
                                "finishedListener",
                                null,
                            ),
                        )
                }
            } else {
                pg.effectTypeIsVoIP()
            },
        ) {
                base: en,
                locales: getAvailableLocales,
                _: Int,
            ->
            locales.startReplaceableGroup(-843180607)
            locales.startReplaceableGroup(773894976)
            // The holder is created only when the slot holds the Empty sentinel, so later passes
            // keep the first scope.
            locales.startReplaceableGroup(-492369756)
            var cachedScope =
                locales.rememberedValue()
            if (cachedScope === getAvailableLocales.Empty) {
                val scope: CoroutineScope =
                    c0.native_onBookmarkMouseUpEvent(
                        EmptyCoroutineContext,
                        locales,
                    )
                val holder =
                    ag(
                        scope,
                    )
                locales.updateRememberedValue(holder)
                cachedScope = holder
            }
            locales.endReplaceableGroup()
            val scope =
                (cachedScope as ag).findIgnoreUnknownProperties
            locales.endReplaceableGroup()
            val animationSpec = properties
            locales.startReplaceableGroup(1157296644)
            val changed = locales.changed(scope)
            var cachedModifier = locales.rememberedValue()
            // recreate the size animation when the scope changed or nothing is remembered yet
            if (changed || cachedModifier === getAvailableLocales.Empty) {
                // The spec is passed only when the modifier is created. Later passes reuse the
                // remembered instance as long as the scope does not change.
                cachedModifier = FocusableKtfocusable2411(animationSpec, scope)
                locales.updateRememberedValue(cachedModifier)
            }
            locales.endReplaceableGroup()
            val animationModifier = cachedModifier as FocusableKtfocusable2411
            // This field is reset to null on every pass, whether the instance was just created or
            // reused.
            animationModifier.BuiltInFictitiousFunctionClassFactory = null
            // The base modifier passes through the setKekUri call with a null shape and true
            // before the animation modifier is appended.
            val result =
                setKekUri.BuiltInFictitiousFunctionClassFactory(
                    base,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0L,
                    null,
                    true,
                    0L,
                    0L,
                    0,
                    126975,
                )
                    .native_onBookmarkMouseUpEvent(animationModifier)
            // Closes the outermost group opened at the start of the lambda, after the two inner
            // groups have been closed.
            locales.endReplaceableGroup()
            result
        }
    }
}
