/*
 * Binds a small button layout made of a ConstraintLayout root with a divider view, an icon and a
 * text label. inflate hands a detached or freshly attached root to bind, which finds the three
 * children in that order and builds the object only when each is present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class ButtonBinding {
    
    private final ConstraintLayout rootView;
    
    /**
     * Plain View; its lookup applies no cast.
     */
    public final View divider;
    
    public final ImageView icon;
    
    public final TextView text;
    
    /**
     * Private; bind is the only caller.
     */
    private ButtonBinding(ConstraintLayout rootView, View divider, ImageView icon, TextView text) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.text = text;
    }

    
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    
    public final View getRoot() {
        return getRootView();
    }

    
    public static ButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned View is the layout root and attaching is left to
        // the explicit addView.
        final View root = inflater.inflate(R.layout.button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    /**
     * All three children are required, and a root that is not a ConstraintLayout throws
     * ClassCastException.
     */
    public static ButtonBinding bind(View rootView) {
        // Holds the id of the current lookup so that the failure message names the missing view.
        int id;
        // Leaving this block early reports the id of the first missing view.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new ButtonBinding((ConstraintLayout) rootView, divider, icon, text);
        }
        // Example: if only text is missing, divider and icon are found, id ends as R.id.text, and
        // its resource name fills the message.
        String missingId = rootView.getResources().getResourceName(id);
            // The missing view is reported as NullPointerException with its resource name
            // appended.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
