/*
 * Resolves the five required children of the fragment_conversation_nav layout, whose root is a
 * ConstraintLayout: a ContrastEditText, a button container, a RecyclerView, a spacer and a toolbar
 * layout. inflate always funnels into bind, and bind either returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.ContrastEditText;

/**
 * Typed references to the fragment_conversation_nav views. getRootView returns the ConstraintLayout
 * type, while getRoot returns the same object as a plain View.
 */
public final class FragmentConversationNavBinding {
    private final ConstraintLayout rootView;

    public final ContrastEditText actionEditText;

    public final LinearLayoutCompat buttonContainer;

    public final RecyclerView list;

    /**
     * Typed as the androidx.legacy Space class, so the layout must use that class for this ID or
     * the cast in bind throws ClassCastException.
     */
    public final Space marginSpacer;

    public final LinearLayout toolbar;

    public final android.view.View getRoot() {
        return getRootView();
    }

    private FragmentConversationNavBinding(ConstraintLayout rootView, ContrastEditText actionEditText,
            LinearLayoutCompat buttonContainer, RecyclerView list, Space marginSpacer,
            LinearLayout toolbar) {
        this.rootView = rootView;
        this.actionEditText = actionEditText;
        this.buttonContainer = buttonContainer;
        this.list = list;
        this.marginSpacer = marginSpacer;
        this.toolbar = toolbar;
    }

    public final ConstraintLayout getRootView() {
        return rootView;
    }

    public static FragmentConversationNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentConversationNavBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. The optional addView
        // below attaches it and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_conversation_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentConversationNavBinding bind(View rootView) {
        int id;
        // Lookups run in field order, and id tracks the current one so the code after the block
        // can report it. For example, a missing list leaves id at R.id.list after action_edit_text
        // and button_container were found.
        missingId: {
            id = R.id.action_edit_text;
            ContrastEditText actionEditText = (ContrastEditText) ViewBindings.findChildViewById(rootView, id);
            if (actionEditText == null) {
                break missingId;
            }

            id = R.id.button_container;
            LinearLayoutCompat buttonContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.marginSpacer;
            Space marginSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (marginSpacer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All five children exist at this point; the root cast assumes a ConstraintLayout and
            // throws ClassCastException for any other root.
            return new FragmentConversationNavBinding((ConstraintLayout) rootView, actionEditText,
                    buttonContainer, list, marginSpacer, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
