/*
 * Binds the views of the fragment_third_party_login_activation layout to typed final fields, so
 * callers reach each child without doing their own lookups. Either inflate overload inflates the
 * layout and hands the resulting root to bind. bind looks up nine child ids in a fixed order,
 * casts each to its widget type and passes them, with the root, to the private constructor.
 * Instances come only from bind, so every field is set once and is non-null in any binding
 * returned. A missing child ends bind with a NullPointerException naming that id, and the root
 * itself must be a ScrollView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentThirdPartyLoginActivationBinding {
    @NonNull
    public final Button continueButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final TextView noticesHtml;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Kept private and read through getRoot; it is the very view passed to bind, not one of the
     * looked-up children.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout prireRoPolicyContainer;

    @NonNull
    public final TextView title;

    /**
     * Private, so the only way to get an instance is bind, which has already checked every
     * argument for null.
     */
    private FragmentThirdPartyLoginActivationBinding(@NonNull ScrollView rootView,
            @NonNull Button continueButton, @NonNull TextView description,
            @NonNull LinearLayout formContainer, @NonNull LinearLayout headerContainer,
            @NonNull LinearLayout mainContainer, @NonNull TextView noticesHtml,
            @NonNull ProgressBar progressBar, @NonNull LinearLayout prireRoPolicyContainer,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.description = description;
        this.formContainer = formContainer;
        this.headerContainer = headerContainer;
        this.mainContainer = mainContainer;
        this.noticesHtml = noticesHtml;
        this.progressBar = progressBar;
        this.prireRoPolicyContainer = prireRoPolicyContainer;
        this.title = title;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentThirdPartyLoginActivationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container and is
        // attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentThirdPartyLoginActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent; a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.fragment_third_party_login_activation, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind gets the inflated root, so the same lookup rules hold whether the view was inflated
        // here or elsewhere.
        return bind(root);
    }

    @NonNull
    public static FragmentThirdPartyLoginActivationBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            id = R.id.continueButton;
            // A child that has this id but is not a Button throws ClassCastException here instead
            // of taking the missing-id path.
            Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
            // The checks run in field order, so when several views are absent only the first is
            // reported; with both description and title missing, the message names description.
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.formContainer;
            LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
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

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a ScrollView,
            // even after all nine lookups succeed.
            return new FragmentThirdPartyLoginActivationBinding((ScrollView) rootView, continueButton,
                    description, formContainer, headerContainer, mainContainer, noticesHtml, progressBar,
                    prireRoPolicyContainer, title);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows the id as written in the layout rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
