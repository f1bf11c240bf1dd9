/*
 * Builds a composed modifier that draws an indication for an interaction source, with a static
 * local that supplies the default indication. Each composition keeps one remembered
 * IndicationModifier for the current indication instance, and inspector properties are added only
 * when inspection is enabled.
 */
package o

val localIndication: ProvidableUiLocal<UiIndication> = StaticUiLocal { DefaultUiIndication }

fun indicationModifier(
    modifier: UiModifier,
    interactionSource: UiInteractionSource,
    indication: UiIndication?
): UiModifier =
    modifier.composed(
        if (isInspectorInfoEnabled) { info: ConfigHolder ->
            info.properties.entries.add(PropertyEntry("indication", indication))
            info.properties.entries.add(PropertyEntry("interactionSource", interactionSource))
        } else noInspectorInfo
    ) { _: UiModifier, composer: UiComposer, _: Int ->
        composer.startReplaceableGroup(-353972293)
        // A null indication falls back to NoUiIndication, so a modifier is produced in every case.
        val indicationInstance =
            (indication ?: NoUiIndication).rememberUpdatedInstance(
                interactionSource, composer)

        // The modifier is remembered and only rebuilt when the indication instance changes
        composer.startReplaceableGroup(1157296644)
        val invalid = composer.changedInstance(indicationInstance)
        var localIndicationModifier = composer.rememberedValue()
        // Empty means nothing has been stored yet, as on the first composition.
        if (invalid || localIndicationModifier === UiComposer.Empty) {
            localIndicationModifier = IndicationModifier(indicationInstance)
            composer.updateRememberedValue(localIndicationModifier)
        }
        composer.endReplaceableGroup()
        // Closes the outer group opened before the instance was obtained, keeping the group starts
        // and ends balanced.
        composer.endReplaceableGroup()
        localIndicationModifier as IndicationModifier
    }
