/*
 * Animates a color packed in a long: the value becomes a vector, a converter for that vector is
 * remembered on the composer, and both go to AnimateValueKt.animateValue with a spring spec. Each
 * ProtoBufTypeBuilder call on the composer is matched by a later setIconSize call, so a return
 * added between them would break that pairing.
 */
package o;

public final class ColorAnimator {
    private static final stop<AnimatableValue> DefaultSpring = new stop<>(1.0F, 1500.0F, null);

    public static final StateHolder<AnimatableValue> animateColorAsState(final long n, createContextMenu<AnimatableValue> defaultSpring, final getAvailableLocales composer, int n2, int n3) {
        composer.ProtoBufTypeBuilder(-1942442407);
        createContextMenu<AnimatableValue> defaultSpring2;
        // Bit 0x2 of n3 marks the spec argument as omitted, so the shared DefaultSpring (1.0F,
        // 1500.0F) replaces whatever was passed.
        if (((n3 & 0x2) != 0x0)) {
            defaultSpring2 = (createContextMenu<AnimatableValue>)ColorAnimator.DefaultSpring;
        }
        else {
            defaultSpring2 = defaultSpring;
        }
        final ValueVector vector = AnimatableValue.toVector(n);
        composer.ProtoBufTypeBuilder(1157296644);
        final boolean changed = composer.native_onBookmarkMouseUpEvent(vector);
        Object rememberedValue = composer.SubSequence();
        // The converter is remembered and only rebuilt when the value's vector changes.
        if (!changed) {
            // Even with an unchanged vector, the converter is still built when the slot holds the
            // empty marker, as it does on the first pass.
            final getAvailableLocales.BuiltInFictitiousFunctionClassFactory empty = getAvailableLocales.BuiltInFictitiousFunctionClassFactory_3;
            if (rememberedValue == getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()) {
                rememberedValue = (ValueConverter) ValueConverters.converterFactory(AnimatableValue.Companion).invoke(AnimatableValue.toVector(n));
                composer.effectTypeIsVoIP(rememberedValue);
            }
        }
        else {
            rememberedValue = (ValueConverter) ValueConverters.converterFactory(AnimatableValue.Companion).invoke(AnimatableValue.toVector(n));
            composer.effectTypeIsVoIP(rememberedValue);
        }
        composer.setIconSize();
        final ValueConverter converter = (ValueConverter) rememberedValue;
        // The flags keep bits 1-3 of n2, move bits 7-9 up to 13-15 and add 0x240; n2 = 0x386 gives
        // 0x6 | 0xE000 | 0x240 = 0xE246.
        final StateHolder<AnimatableValue> animateValue = AnimateValueKt.animateValue(AnimatableValue.box(n), converter, defaultSpring2, null, null, composer, (n2 & 0xE) | 0x240 | (n2 << 6 & 0xE000), 8);
        composer.setIconSize();
        return animateValue;
    }
}
