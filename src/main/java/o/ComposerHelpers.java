/*
 * Helpers for a slot-based composer. rememberState keeps one indicator across recompositions
 * inside two nested groups, which must be opened and closed in matching order. The other two
 * helpers pick a motion spec for an input event.
 */
package o;

public final class ComposerHelpers {
    private static final DurationSpec<Float> CACHED_KEY = new DurationSpec<>(15, 0, EasingCurves.defaultCurve(), 2, null);

    public static final Indicator rememberState(boolean enabled, float size, long color, SlotComposer composer, int flags, int defaultsMask) {
        composer.startGroup(1635163520);
        // Each set bit of defaultsMask marks an omitted argument: bit 1 forces enabled to true,
        // and bits 2 and 4 swap in the unspecified size and color.
        if ((defaultsMask & 1) != 0) {
            enabled = true;
        }
        if ((defaultsMask & 2) != 0) {
            size = ((SizeValue.Companion) null).unspecified();
        }
        if ((defaultsMask & 4) != 0) {
            color = ((ColorSpec.Companion) null).unspecified();
        }
        ValueHolder colorState = StateUpdates.rememberUpdated(ColorSpec.box(color), composer);
        SizeValue boxedSize = SizeValue.box(size);
        composer.startGroup(511388516);
        // Uses | so both changed checks always run. Color is not checked because it reaches the
        // indicator through the updated state.
        boolean changed = composer.changed(Boolean.valueOf(enabled)) | composer.changed(boxedSize);
        Object remembered = composer.rememberedValue();
        // A new StateIndicator is stored only when enabled or size changed or the slot is still
        // empty; otherwise the remembered one is reused.
        if (changed || remembered == SlotComposer.Companion.empty()) {
            StateIndicator rememberParams = new StateIndicator(enabled, size, colorState, null);
            composer.updateRememberedValue(rememberParams);
            remembered = rememberParams;
        }
        composer.endGroup();
        Indicator rememberParamChanges = (StateIndicator) remembered;
        composer.endGroup();
        return rememberParamChanges;
    }

    public static final MotionSpec keyFor(InputEvent event) {
        // BasicEvents.Started and unrecognised events share the cached spec. SelectEvents.Started
        // and MoveEvents.Started each get a freshly built spec with 45.
        if (!(event instanceof BasicEvents.Started)) {
            if (event instanceof SelectEvents.Started) {
                return (MotionSpec) new DurationSpec<>(45, 0, EasingCurves.defaultCurve(), 2, null);
            }
            if (event instanceof MoveEvents.Started) {
                return (MotionSpec) new DurationSpec<>(45, 0, EasingCurves.defaultCurve(), 2, null);
            }
            return (MotionSpec) CACHED_KEY;
        }
        return (MotionSpec) CACHED_KEY;
    }

    public static final MotionSpec keyForExtras(InputEvent event) {
        // Only a MoveEvents.Started gets the spec built with 150; every other event returns the
        // cached one.
        if (!(event instanceof BasicEvents.Started) && !(event instanceof SelectEvents.Started) && (event instanceof MoveEvents.Started)) {
            return (MotionSpec) new DurationSpec<>(150, 0, EasingCurves.defaultCurve(), 2, null);
        }
        return (MotionSpec) CACHED_KEY;
    }
}
