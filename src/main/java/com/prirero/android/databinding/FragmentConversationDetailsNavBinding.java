/*
 * Binds the fragment_conversation_details_nav layout, rooted in a ScrollView, to eight final
 * fields: two PrireRoEditText views, a MaterialButton, two text views, a participants container
 * and two plain divider views. inflate builds the tree and always ends in bind. bind checks each
 * child in declaration order and throws a NullPointerException naming the first absent ID, so
 * callers can use every field without null checks.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prirero.android.R;
import com.prirero.android.ui.views.PrireRoEditText;

public final class FragmentConversationDetailsNavBinding {
    private final ScrollView rootView;

    public final PrireRoEditText addParticipant;

    public final View div1;

    public final View div2;

    public final MaterialButton leave;

    public final TextView membersCount;

    public final TextView membersLabel;

    public final LinearLayout participantsContainer;

    public final PrireRoEditText rename;

    /**
     * Returns the same ScrollView as getRootView, typed as View for code that only needs the base
     * type.
     */
    public final android.view.View getRoot() {
        return getRootView();
    }

    private FragmentConversationDetailsNavBinding(ScrollView rootView,
            PrireRoEditText addParticipant, View div1, View div2, MaterialButton leave,
            TextView membersCount, TextView membersLabel, LinearLayout participantsContainer,
            PrireRoEditText rename) {
        this.rootView = rootView;
        this.addParticipant = addParticipant;
        this.div1 = div1;
        this.div2 = div2;
        this.leave = leave;
        this.membersCount = membersCount;
        this.membersLabel = membersLabel;
        this.participantsContainer = participantsContainer;
        this.rename = rename;
    }

    public final ScrollView getRootView() {
        return rootView;
    }

    public static FragmentConversationDetailsNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentConversationDetailsNavBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached even when a parent is given, so the parent supplies
        // layout parameters while the returned view stays the layout's own root. addView then
        // attaches it only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_conversation_details_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentConversationDetailsNavBinding bind(View rootView) {
        int id;
        // id is updated before every lookup and read after the block, so the error names exactly
        // the child whose lookup broke out. The order below decides which ID is reported when
        // several are missing.
        missingId: {
            id = R.id.addParticipant;
            PrireRoEditText addParticipant = (PrireRoEditText) ViewBindings.findChildViewById(rootView, id);
            if (addParticipant == null) {
                break missingId;
            }

            id = R.id.div_1;
            // The divider lookups need no cast because the field type is View itself; only
            // presence is checked.
            View div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.div_2;
            View div2 = ViewBindings.findChildViewById(rootView, id);
            if (div2 == null) {
                break missingId;
            }

            id = R.id.leave;
            MaterialButton leave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (leave == null) {
                break missingId;
            }

            id = R.id.membersCount;
            TextView membersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (membersCount == null) {
                break missingId;
            }

            id = R.id.membersLabel;
            TextView membersLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (membersLabel == null) {
                break missingId;
            }

            id = R.id.participantsContainer;
            LinearLayout participantsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (participantsContainer == null) {
                break missingId;
            }

            id = R.id.rename;
            PrireRoEditText rename = (PrireRoEditText) ViewBindings.findChildViewById(rootView, id);
            if (rename == null) {
                break missingId;
            }

            // Reached once all eight children are found; the cast throws ClassCastException if the
            // root is not a ScrollView.
            return new FragmentConversationDetailsNavBinding((ScrollView) rootView, addParticipant,
                    div1, div2, leave, membersCount, membersLabel, participantsContainer, rename);
        }
        // getResourceName turns the int ID into its resource name for the message, for example
        // package:id/leave when the leave button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
