/*
 * Binds the fragment_email_activation_landing layout, rooted in a LinearLayout, to a button and
 * two text views. inflate creates the tree and hands it to bind, which requires all three children
 * and throws a NullPointerException naming the first one not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentEmailActivationLandingBinding {
    private final LinearLayout rootView;

	public final Button button;

	public final TextView description;

	public final TextView title;

    public final android.view.View getRoot() {
        return getRootView();
    }

    private FragmentEmailActivationLandingBinding(LinearLayout rootView, Button button,
            TextView description, TextView title) {
        this.rootView = rootView;
		this.button = button;
		this.description = description;
		this.title = title;
    }

    public final LinearLayout getRootView() {
        return rootView;
    }

    public static FragmentEmailActivationLandingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEmailActivationLandingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached so that bind gets the layout root. addView attaches it
        // afterwards only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_email_activation_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEmailActivationLandingBinding bind(View rootView) {
        int id;
        // id is set before each of the three lookups, so a break out of this block leaves the
        // absent ID for the message below. For example, the message names description when the
        // button exists but description does not.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and throws ClassCastException otherwise.
            return new FragmentEmailActivationLandingBinding((LinearLayout) rootView, button,
                    description, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
