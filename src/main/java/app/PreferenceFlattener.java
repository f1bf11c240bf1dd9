/*
 * Turns a preference group into one flat list for display and inlines nested groups. When the
 * group's ProtoBufTypeBuilder_4 limit is not Integer.MAX_VALUE, counted preferences past that
 * limit are moved into an ExpandButton added at the end. flattenPreferences calls itself for
 * nested groups and uses the expandAdded field to learn whether a nested pass had its own limit,
 * which is refused. ExpandButtonClickListener lifts the limit and asks the shared
 * PreferenceListUpdater to rebuild.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.util.ArrayList;
import java.util.List;

final class PreferenceFlattener {
    /**
     * Reset when each pass starts and set when it ends. The caller reads it right after a
     * recursive call to see the nested pass's result.
     */
    private boolean expandAdded = false;
    private final Context context;
    final PreferenceListUpdater controller;

    PreferenceFlattener(PreferenceGroup group, PreferenceListUpdater controller) {
        this.controller = controller;
        this.context = group.getContext();
    }

    public final List<Preference> getFlattenedPreferences(PreferenceGroup group) {
        return this.flattenPreferences(group);
    }

    /**
     * With a limit of 2 and three plain preferences, the first two go to result and the third to
     * collapsed. The count 3 exceeds 2, so an ExpandButton is added. With exactly two preferences
     * the count equals the limit and no button is added.
     */
    private List<Preference> flattenPreferences(PreferenceGroup group) {
        this.expandAdded = false;
        boolean hasExpandButton = group.ProtoBufTypeBuilder_4 != Integer.MAX_VALUE;
        ArrayList<Preference> result = new ArrayList<Preference>();
        ArrayList<Preference> collapsed = new ArrayList<Preference>();
        int total = group.native_onBookmarkMouseUpEvent.size();
        // Counts the preferences placed so far against the limit. Preferences for which A()
        // returns false are not counted, and neither are group entries themselves.
        int onExpandIndex = 0;
        int n = 0;
        while (n < total) {
            int childPreference;
            Preference preference = group.native_onBookmarkMouseUpEvent.get(n);
            // Preferences with A() false go into neither list and leave the count as it was.
            if (!preference.A()) {
                childPreference = onExpandIndex;
            } else {
                if (hasExpandButton && onExpandIndex >= group.ProtoBufTypeBuilder_4) {
                    collapsed.add(preference);
                } else {
                    result.add(preference);
                }
                // A group with onScreenBlur() true is listed itself, then its flattened contents
                // are placed one by one. Each of them is counted against this group's limit, so
                // contents past the limit collapse even if the group entry did not.
                if (preference instanceof PreferenceGroup && ((PreferenceGroup) preference).onScreenBlur()) {
                    List<Preference> childFlattened = flattenPreferences((PreferenceGroup) preference);
                    // expandAdded now holds the nested pass's outcome, so a limit here combined
                    // with a limit inside a nested group is refused.
                    if (hasExpandButton && this.expandAdded) {
                        throw new IllegalArgumentException("Nested expand buttons are not supported!");
                    }
                    for (Preference preference3 : childFlattened) {
                        if (hasExpandButton && onExpandIndex >= group.ProtoBufTypeBuilder_4) {
                            collapsed.add(preference3);
                        } else {
                            result.add(preference3);
                        }
                        ++onExpandIndex;
                    }
                    childPreference = onExpandIndex;
                } else if (preference instanceof PreferenceGroup) {
                    // Groups shown on their own screen are not counted
                    childPreference = onExpandIndex;
                } else {
                    childPreference = onExpandIndex + 1;
                }
            }
            ++n;
            onExpandIndex = childPreference;
        }
        // The comparison is strictly greater. When the count equals the limit, collapsed is empty
        // and no button is shown.
        if (hasExpandButton && onExpandIndex > group.ProtoBufTypeBuilder_4) {
            ExpandButton expandButton = new ExpandButton(this.context, collapsed, group.native_onBookmarkMouseUpEvent());
            expandButton.findIgnoreUnknownProperties(new ExpandButtonClickListener(this, group));
            result.add(expandButton);
        }
        // Passes this pass's limit state up to a calling pass, keeping any value left by nested
        // passes.
        boolean bl = hasExpandButton | this.expandAdded;
        this.expandAdded = bl;
        return result;
    }

    /**
     * Uses a fixed order of 999 and a summary joined from the texts of the collapsed preferences.
     */
    static final class ExpandButton
    extends Preference {
        private long id;

        ExpandButton(Context context, List<Preference> preferences, long id) {
            super(context);
            this.effectTypeIsVoIP(androidx.preference.R.layout.expand_button);
            this.BuiltInFictitiousFunctionClassFactory(androidx.preference.R.drawable.ic_arrow_down_24dp);
            this.toViewConnectivity(androidx.preference.R.string.expand_button_title);
            this.native_onBookmarkMouseUpEvent(999);
            ArrayList<PreferenceGroup> parentGroups = new ArrayList<PreferenceGroup>();
            List<PreferenceGroup> parentGroupsMutable = parentGroups;
            CharSequence charSequence = null;
            // Each group with non-empty hasFeature() text is recorded. A preference whose
            // printStackTrace() is a recorded group is skipped, and recorded too if it is a group.
            // So a nested group adds its own text but not the text of its contents.
            for (Preference moreSummary : preferences) {
                CharSequence hasMoreSummary = moreSummary.hasFeature();
                if (moreSummary instanceof PreferenceGroup && !TextUtils.isEmpty((CharSequence)hasMoreSummary)) {
                    parentGroupsMutable.add((PreferenceGroup)moreSummary);
                }
                if (parentGroupsMutable.contains(moreSummary.printStackTrace())) {
                    if (!(moreSummary instanceof PreferenceGroup)) continue;
                    parentGroupsMutable.add((PreferenceGroup)moreSummary);
                    continue;
                }
                if (TextUtils.isEmpty((CharSequence)hasMoreSummary)) continue;
                if (charSequence == null) {
                    charSequence = hasMoreSummary;
                    continue;
                }
                // The second and later texts are combined with the running text through the
                // summary_collapsed_preference_list format string.
                charSequence = this.getContext().getString(androidx.preference.R.string.summary_collapsed_preference_list, new Object[]{charSequence, hasMoreSummary});
            }
            this.effectTypeIsVoIP((CharSequence)charSequence);
            // Offsets the id passed in, the group's native_onBookmarkMouseUpEvent(), by 1000000 so
            // the button's id differs from the group's.
            this.id = id + 1000000L;
        }

        @Override
        public final void BuiltInFictitiousFunctionClassFactory(PreferenceItemHolder preferenceViewHolder) {
            super.BuiltInFictitiousFunctionClassFactory(preferenceViewHolder);
            // Set after the superclass binding so the value that binding leaves is overridden for
            // this button.
            preferenceViewHolder.decorationEnabled = false;
        }

        @Override
        public final long native_onBookmarkMouseUpEvent() {
            return this.id;
        }
    }

}
