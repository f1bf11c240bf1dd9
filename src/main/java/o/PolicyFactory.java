/*
 * Builds a policy set for a device. Each of twelve candidate types is asked whether it applies to
 * the given characteristics, and a fresh instance is kept for every one that does. The checks do
 * not depend on each other, so anything from none to all twelve may be included.
 */
package o;

import java.util.ArrayList;

public class PolicyFactory
{
    public static PolicySet create(final String id, final DeviceCharacteristics characteristics) {
        // Policies are added in the fixed order below, and that order is what PolicySet receives;
        // if no check passes, the set is built from an empty list.
        final ArrayList<Policy> list = new ArrayList<>();
        if (CharacteristicsPolicy.appliesTo(characteristics)) {
            // Only this policy and CharacteristicsCheckPolicy are given the characteristics; the
            // other ten are built with no arguments.
            list.add(new CharacteristicsPolicy(characteristics));
        }
        if (ClassDataFinder.appliesTo(characteristics)) {
            list.add(new ClassDataFinder());
        }
        if (NativeAsset.appliesTo(characteristics)) {
            list.add(new NativeAsset());
        }
        if (CharacteristicsCheckPolicy.appliesTo(characteristics)) {
            list.add(new CharacteristicsCheckPolicy(characteristics));
        }
        if (RequestPayload.appliesTo(characteristics)) {
            list.add(new RequestPayload());
        }
        if (DevicePolicy.appliesTo(characteristics)) {
            list.add(new DevicePolicy());
        }
        if (PreciseDurationDateTimeField.appliesTo(characteristics)) {
            list.add(new PreciseDurationDateTimeField());
        }
        if (RoomDatabaseJournalMode.appliesTo(characteristics)) {
            list.add(new RoomDatabaseJournalMode());
        }
        if (BuildPolicy.appliesTo(characteristics)) {
            list.add(new BuildPolicy());
        }
        if (ModelPolicy.appliesTo(characteristics)) {
            list.add(new ModelPolicy());
        }
        if (HardwarePolicy.appliesTo(characteristics)) {
            list.add(new HardwarePolicy());
        }
        if (Component1.appliesTo(characteristics)) {
            list.add(new Component1());
        }
        return new PolicySet(list);
    }
}
