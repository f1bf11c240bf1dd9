/*
 * Gives typed access to the ten required views of the fragment_email_activation layout, whose root
 * is a ScrollView: a button, a TextInputEditText, three TextInputLayout fields, two text views,
 * two linear layouts and a progress bar. Both inflate overloads end in bind. bind finds each view
 * by ID in a fixed order and throws a NullPointerException naming the first absent one; otherwise
 * it passes all of them to the private constructor. The fields are final, so a binding keeps
 * pointing at the tree it was built from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;

public final class FragmentEmailActivationBinding {
    private final ScrollView rootView;

    public final Button button;

    /**
     * emailEditText and emailTextInput are resolved by separate IDs, so each must be present in
     * the layout on its own for bind to succeed.
     */
    public final TextInputEditText emailEditText;

    public final TextView emailInputDescription;

    public final TextInputLayout emailTextInput;

    public final TextInputLayout firstNameTextInput;

    public final LinearLayout formContainer;

    public final TextInputLayout lastNameTextInput;

    public final TextView noticesHtml;

    public final ProgressBar progressBar;

    public final LinearLayout prireRoPolicyContainer;

    public final android.view.View getRoot() {
        return getRootView();
    }

    /**
     * The argument order must match the call in bind. Several parameters share a type, such as the
     * three TextInputLayout ones, so swapped arguments would still compile and wire the wrong view
     * to a field.
     */
    private FragmentEmailActivationBinding(ScrollView rootView, Button button,
            TextInputEditText emailEditText, TextView emailInputDescription,
            TextInputLayout emailTextInput, TextInputLayout firstNameTextInput,
            LinearLayout formContainer, TextInputLayout lastNameTextInput, TextView noticesHtml,
            ProgressBar progressBar, LinearLayout prireRoPolicyContainer) {
        this.rootView = rootView;
        this.button = button;
        this.emailEditText = emailEditText;
        this.emailInputDescription = emailInputDescription;
        this.emailTextInput = emailTextInput;
        this.firstNameTextInput = firstNameTextInput;
        this.formContainer = formContainer;
        this.lastNameTextInput = lastNameTextInput;
        this.noticesHtml = noticesHtml;
        this.progressBar = progressBar;
        this.prireRoPolicyContainer = prireRoPolicyContainer;
    }

    public final ScrollView getRootView() {
        return rootView;
    }

    public static FragmentEmailActivationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEmailActivationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout parameters; attachToRoot stays false. When attaching
        // is asked for, addView does it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_email_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEmailActivationBinding bind(View rootView) {
        int id;
        // Lookups go in the order of the constructor's parameters, and each sets id first, so a
        // break leaves the failing ID for the message. For example, a missing firstNameTextInput
        // is reported even if lastNameTextInput is missing too.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.emailEditText;
            TextInputEditText emailEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.emailInputDescription;
            TextView emailInputDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emailInputDescription == null) {
                break missingId;
            }

            id = R.id.emailTextInput;
            TextInputLayout emailTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailTextInput == null) {
                break missingId;
            }

            id = R.id.firstNameTextInput;
            TextInputLayout firstNameTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstNameTextInput == null) {
                break missingId;
            }

            id = R.id.formContainer;
            LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.lastNameTextInput;
            TextInputLayout lastNameTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (lastNameTextInput == null) {
                break missingId;
            }

            id = R.id.noticesHtml;
            TextView noticesHtml = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noticesHtml == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.prireRoPolicyContainer;
            LinearLayout prireRoPolicyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (prireRoPolicyContainer == null) {
                break missingId;
            }

            // Only reached when all ten views were found; the root cast throws ClassCastException
            // if the layout's root is not a ScrollView.
            return new FragmentEmailActivationBinding((ScrollView) rootView, button, emailEditText,
                    emailInputDescription, emailTextInput, firstNameTextInput, formContainer, lastNameTextInput, noticesHtml, progressBar, prireRoPolicyContainer);
        }
        // The numeric ID is turned into its resource name so the exception text shows which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
