/*
 * Handles a click on the expand button by lifting the group's ProtoBufTypeBuilder_4 limit and
 * having the flattener's PreferenceListUpdater rebuild the list.
 */
package app;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

final class ExpandButtonClickListener
implements Preference.findIgnoreUnknownProperties {
    final PreferenceFlattener flattener;
    final PreferenceGroup group;

    ExpandButtonClickListener(PreferenceFlattener flattener, PreferenceGroup group) {
        this.flattener = flattener;
        this.group = group;
    }

    @Override
    public final boolean BuiltInFictitiousFunctionClassFactory() {
        // Shows all children and reschedules the list update
        this.group.ProtoBufTypeBuilder_4 = Integer.MAX_VALUE;
        PreferenceListUpdater controller = this.flattener.controller;
        // Removing before posting leaves a single pending updateRunnable, even after repeated
        // clicks.
        controller.handler.removeCallbacks(controller.updateRunnable);
        controller.handler.post(controller.updateRunnable);
        PreferenceGroup.ProtoBufTypeBuilder listener = this.group.findIgnoreUnknownProperties;
        return true;
    }
}
