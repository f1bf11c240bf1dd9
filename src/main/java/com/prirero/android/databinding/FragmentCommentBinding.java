/*
 * Gives typed access to the views of the fragment_comment layout, whose root must be a ScrollView.
 * Both inflate overloads build the tree and pass it to bind, which finds each of the eight child
 * views by ID and only then calls the private constructor. A tree built elsewhere can go to bind
 * directly. A missing child ends the process with a NullPointerException naming that ID, so a
 * returned binding never holds a null field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.ToggleView;

public final class FragmentCommentBinding {
    private final ScrollView rootView;

    public final Button buttonSendQuestion;

    public final EditText editQuestion;

    public final TextView errorMessage;

    public final TextView labelTo;

    public final TextView replier;

    public final LinearLayout replierContainer;

    public final TextView textAnonymous;

    public final ToggleView toggleAnonymous;

    public final android.view.View getRoot() {
        return getRootView();
    }

    /**
     * Private, so every instance comes out of bind after its null checks have passed.
     */
    private FragmentCommentBinding(ScrollView rootView, Button buttonSendQuestion, EditText editQuestion, TextView errorMessage, TextView labelTo, TextView replier, LinearLayout replierContainer, TextView textAnonymous, ToggleView toggleAnonymous) {
        this.rootView = rootView;
        this.buttonSendQuestion = buttonSendQuestion;
        this.editQuestion = editQuestion;
        this.errorMessage = errorMessage;
        this.labelTo = labelTo;
        this.replier = replier;
        this.replierContainer = replierContainer;
        this.textAnonymous = textAnonymous;
        this.toggleAnonymous = toggleAnonymous;
    }

    public final ScrollView getRootView() {
        return rootView;
    }

    public static FragmentCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout root rather than the
        // parent. The parent still supplies layout parameters, and the addView call below does the
        // attaching. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCommentBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the error code below it. Because
        // id is set again before each lookup, it still holds the failing ID at that point. For
        // example, if edit_question is absent, id stays at edit_question and the message names it,
        // never the button found before it.
        missingId: {
            id = R.id.button_send_question;
            Button buttonSendQuestion = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonSendQuestion == null) {
                break missingId;
            }

            id = R.id.edit_question;
            EditText editQuestion = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editQuestion == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.label_to;
            TextView labelTo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTo == null) {
                break missingId;
            }

            id = R.id.replier;
            TextView replier = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replier == null) {
                break missingId;
            }

            id = R.id.replier_container;
            LinearLayout replierContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (replierContainer == null) {
                break missingId;
            }

            id = R.id.text_anonymous;
            TextView textAnonymous = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAnonymous == null) {
                break missingId;
            }

            id = R.id.toggle_anonymous;
            ToggleView toggleAnonymous = (ToggleView) ViewBindings.findChildViewById(rootView, id);
            if (toggleAnonymous == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view; a root that is not a ScrollView
            // throws ClassCastException here.
            return new FragmentCommentBinding((ScrollView) rootView, buttonSendQuestion,
                    editQuestion, errorMessage, labelTo, replier, replierContainer, textAnonymous,
                    toggleAnonymous);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
