/*
 * Gives typed access to the fragment_email_activation_success layout, rooted in a LinearLayout: a
 * button, a progress bar and four text views. inflate always ends in bind, which looks up all six
 * children in a fixed order. bind returns a binding only when every child is present; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentEmailActivationSuccessBinding {
    private final LinearLayout rootView;

    public final TextView description;

    public final Button openEmailButton;

    public final ProgressBar progressBar;

    public final TextView question;

    public final TextView resend;

    public final TextView title;

    /**
     * Returns the same LinearLayout as getRootView, widened to View.
     */
    public final android.view.View getRoot() {
        return getRootView();
    }

    private FragmentEmailActivationSuccessBinding(LinearLayout rootView, TextView description,
            Button openEmailButton, ProgressBar progressBar, TextView question, TextView resend,
            TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.openEmailButton = openEmailButton;
        this.progressBar = progressBar;
        this.question = question;
        this.resend = resend;
        this.title = title;
    }

    public final LinearLayout getRootView() {
        return rootView;
    }

    public static FragmentEmailActivationSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEmailActivationSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root itself and the parent
        // only shapes its layout parameters. The addView below attaches it when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_email_activation_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEmailActivationSuccessBinding bind(View rootView) {
        int id;
        // A failed lookup breaks to the code after this block, with id still holding the failed
        // ID. The order below sets which view is reported when more than one is missing, for
        // example progressBar before title.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.openEmailButton;
            Button openEmailButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (openEmailButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.question;
            TextView question = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.resend;
            TextView resend = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resend == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All six children were found; the root cast throws ClassCastException unless the root
            // is a LinearLayout.
            return new FragmentEmailActivationSuccessBinding((LinearLayout) rootView, description, openEmailButton, progressBar, question, resend, title);
        }
        // getResourceName converts the int ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
