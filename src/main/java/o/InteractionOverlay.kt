/*
 * Builds, inside a composition, a drawing object that reads three boolean states tied to the given
 * source and picks an overlay strength from them. Two of the states start as false, are created
 * once and kept across recompositions. Each of those two gets an effect object, rebuilt whenever
 * the source or that state changes, which is handed to c0.findIgnoreUnknownProperties; the third
 * state comes from hoursIn. The resulting ConditionalState is cached too and rebuilt only when the
 * source changes. Each startReplaceableGroup is matched by an endReplaceableGroup on both return
 * paths, keeping the composer's groups in order.
 */
package o

// Draws a translucent overlay over the content while any of the tracked interaction states is active.
object InteractionOverlay : KClassImplgetLocalProperty211 {
    override fun findIgnoreUnknownProperties(
        source: hideUniversalAppLabel,
        composer: getAvailableLocales,
    ): isStylusScaleEnabled {
        composer.startReplaceableGroup(1683566979)
        composer.startReplaceableGroup(-1692965168)
        composer.startReplaceableGroup(-492369756)
        var strongValue = composer.rememberedValue()
        // The value is made only on the first composition, when the composer hands back the Empty
        // marker; later passes reuse the stored object.
        if (strongValue === getAvailableLocales.Empty) {
            strongValue =
                b9.findIgnoreUnknownProperties(false, r8lambda1anoOsnRVRwyN_WZKVeUO93S8YU.INSTANCE)
            composer.updateRememberedValue(strongValue)
        }
        composer.endReplaceableGroup()
        val strongFlag = strongValue as fold<Boolean>
        composer.startReplaceableGroup(511388516)
        // Using or rather than a short-circuit check means both changed calls run every time, so
        // the composer sees the same sequence of checks on each pass; the effect is rebuilt if
        // either the source or the flag object differs.
        val strongChanged = composer.changed(source) or
                composer.changed(strongFlag)
        var strongEffect = composer.rememberedValue()
        if (strongChanged || strongEffect === getAvailableLocales.Empty) {
            strongEffect = `setQueryHint$1`(source, strongFlag, null)
            composer.updateRememberedValue(strongEffect)
        }
        composer.endReplaceableGroup()
        c0.findIgnoreUnknownProperties(
            source,
            strongEffect as Function2<Any?, Any?, Any?>,
            composer
        )
        composer.endReplaceableGroup()
        // The same remembered object that was given to the effect is read here as the state, so
        // the effect and ConditionalState share one object.
        val strongState = strongFlag as d5<Boolean>
        composer.startReplaceableGroup(1206586544)
        composer.startReplaceableGroup(-492369756)
        var lightValue = composer.rememberedValue()
        if (lightValue === getAvailableLocales.Empty) {
            lightValue =
                b9.findIgnoreUnknownProperties(false, r8lambda1anoOsnRVRwyN_WZKVeUO93S8YU.INSTANCE)
            composer.updateRememberedValue(lightValue)
        }
        composer.endReplaceableGroup()
        val lightFlag = lightValue as fold<Boolean>
        composer.startReplaceableGroup(511388516)
        val lightChanged = composer.changed(source) or
                composer.changed(lightFlag)
        var lightEffect = composer.rememberedValue()
        if (lightChanged || lightEffect === getAvailableLocales.Empty) {
            lightEffect = `onFragmentStarted$1`(source, lightFlag, null)
            composer.updateRememberedValue(lightEffect)
        }
        composer.endReplaceableGroup()
        c0.findIgnoreUnknownProperties(
            source,
            lightEffect as Function2<Any?, Any?, Any?>,
            composer
        )
        composer.endReplaceableGroup()
        val lightState = lightFlag as d5<Boolean>
        val otherLightState = hoursIn.BuiltInFictitiousFunctionClassFactory(
            source,
            composer,
            0
        )
        composer.startReplaceableGroup(1157296644)
        val sourceChanged = composer.changed(source)
        var instance = composer.rememberedValue()
        // With an unchanged source and a cached instance, the two groups still open (the one just
        // started and the outermost one) are closed before the early return; closing fewer would
        // leave the composer's groups unbalanced.
        if (!sourceChanged) {
            if (instance !== getAvailableLocales.Empty) {
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                return instance as ConditionalState
            }
        }
        instance = ConditionalState(strongState, lightState, otherLightState)
        composer.updateRememberedValue(instance)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return instance as ConditionalState
    }

    // Uses the stronger overlay for the first state and the lighter one for the other two.
    private class ConditionalState(
        private val first: d5<Boolean>,
        private val second: d5<Boolean>,
        private val third: d5<Boolean>,
    ) : isStylusScaleEnabled {
        override fun BuiltInFictitiousFunctionClassFactory(session: lambdafinalizeSession2) {
            // This runs on every call, before and regardless of the state checks.
            session.native_onBookmarkMouseUpEvent()
            // The branches are exclusive: when the first state is true only the 0.3f call runs,
            // even if the others are true too, so the two strengths never both apply.
            if (first.value) {
                getPendingFrozenFrameCountdd_sdk_android_release.ProtoBufTypeBuilder(
                    session as getPendingFrozenFrameCountdd_sdk_android_release,
                    i8.effectTypeIsVoIP(i8.findIgnoreUnknownProperties.findIgnoreUnknownProperties(), 0.3f),
                    0L,
                    session.OverwritingInputMerger(),
                    0f,
                    null,
                    null,
                    0,
                    122,
                )
            } else if (second.value || third.value) {
                getPendingFrozenFrameCountdd_sdk_android_release.ProtoBufTypeBuilder(
                    session as getPendingFrozenFrameCountdd_sdk_android_release,
                    i8.effectTypeIsVoIP(i8.findIgnoreUnknownProperties.findIgnoreUnknownProperties(), 0.1f),
                    0L,
                    session.OverwritingInputMerger(),
                    0f,
                    null,
                    null,
                    0,
                    122,
                )
            }
        }
    }
}
