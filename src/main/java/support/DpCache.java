/*
 * Remembers one DefaultDpValueSet built from four fixed dp values inside nested composer groups.
 * The stored object is reused while the composer reports none of the four boxed values as changed
 * and holds a stored value. Otherwise a new set is built and stored.
 */
package support;

public final class DpCache {
    public static final DpCache INSTANCE = new DpCache();

    private DpCache() {
    }

    public static DpValueSet remember(GroupComposer composer) {
        composer.startGroup(380403812);
        float first = DpValues.of(6.0f);
        float second = DpValues.of(12.0f);
        float third = DpValues.of(8.0f);
        float fourth = DpValues.of(8.0f);
        Object[] objArr = {DpValues.box(first), DpValues.box(second), DpValues.box(third), DpValues.box(fourth)};
        composer.startGroup(-568225417);
        boolean changed = false;
        // Results are ORed rather than stopping early, so the composer checks all four values on
        // every call and any single change forces a rebuild.
        for (int i = 0; i < 4; i++) {
            changed |= composer.changed(objArr[i]);
        }
        Object remembered = composer.rememberedValue();
        // Both groups are closed on this path too, inner then outer, to keep the composer's group
        // nesting balanced.
        if (!changed && remembered != GroupComposer.Companion.empty()) {
            composer.endGroup();
            DefaultDpValueSet cached = (DefaultDpValueSet) remembered;
            composer.endGroup();
            return (DpValueSet) cached;
        }
        DefaultDpValueSet created = new DefaultDpValueSet(first, second, third, fourth, null);
        composer.updateRememberedValue(created);
        composer.endGroup();
        composer.endGroup();
        return (DpValueSet) created;
    }
}
