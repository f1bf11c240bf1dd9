/*
 * Binds the five child views of fragment_universal_activation, a description TextView, a Material
 * TextInputLayout, a Button, an ImageView and a ProgressBar, to final fields under a ScrollView
 * root. inflate inflates the layout and passes its root to bind. bind finds each child by id in a
 * fixed order, stops at the first one that is missing and throws with its resource name, and
 * otherwise builds the binding through the private constructor, so a returned binding always has
 * all five fields set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;

public final class FragmentUniversalActivationBinding {
    @NonNull
    public final TextView brandingDescriptionTextView;

    @NonNull
    public final TextInputLayout brandingTextInput;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private and exposed through getRoot; it is the view handed to bind.
     */
    @NonNull
    private final ScrollView rootView;

    private FragmentUniversalActivationBinding(@NonNull ScrollView rootView,
            @NonNull TextView brandingDescriptionTextView,
            @NonNull TextInputLayout brandingTextInput, @NonNull Button button,
            @NonNull ImageView image, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.brandingDescriptionTextView = brandingDescriptionTextView;
        this.brandingTextInput = brandingTextInput;
        this.button = button;
        this.image = image;
        this.progressBar = progressBar;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUniversalActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUniversalActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, which bind needs;
        // attaching, if asked for, happens on the next line.
        View root = inflater.inflate(R.layout.fragment_universal_activation, parent, false);
        // attachToParent true with a null parent fails at addView, so callers that attach must
        // pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUniversalActivationBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            id = R.id.brandingDescriptionTextView;
            TextView brandingDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (brandingDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.brandingTextInput;
            // The lookup is cast to TextInputLayout itself, so the field holds the wrapper layout;
            // the inner text field is reached through it rather than stored here.
            TextInputLayout brandingTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (brandingTextInput == null) {
                // Reached only when brandingDescriptionTextView was found, since the checks run in
                // order and stop at the first absent id.
                break missingId;
            }

            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a ScrollView,
            // after every child lookup has passed.
            return new FragmentUniversalActivationBinding((ScrollView) rootView,
                    brandingDescriptionTextView, brandingTextInput, button, image, progressBar);
        }
        // The name is looked up from the id left by the failing check, so the message names
        // exactly the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
