/*
 * Binds the toggle block: a RelativeLayout root holding a title, a subtitle, a check box and a
 * switch, all four required. inflate yields a detached root, attaches it when asked, and passes it
 * to bind. bind looks the four views up in order and stores them in final fields, throwing on the
 * first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockToggleBinding {
    
    /**
     * The root here is a RelativeLayout, so getRootView returns that type instead of
     * ConstraintLayout.
     */
    private final RelativeLayout rootView;
    
    public final AppCompatCheckBox toggleCheckbox;
    
    public final TextView toggleSubtitle;
    
    public final SwitchCompat toggleSwitch;
    
    public final TextView toggleTitle;
    
    /**
     * Private; bind calls it only after all four children are found.
     */
    private BlockToggleBinding(RelativeLayout rootView, AppCompatCheckBox toggleCheckbox,
            TextView toggleSubtitle, SwitchCompat toggleSwitch, TextView toggleTitle) {
        this.rootView = rootView;
        this.toggleCheckbox = toggleCheckbox;
        this.toggleSubtitle = toggleSubtitle;
        this.toggleSwitch = toggleSwitch;
        this.toggleTitle = toggleTitle;
    }

    
    public final RelativeLayout getRootView() {
        return rootView;
    }

    
    public final View getRoot() {
        return getRootView();
    }

    
    public static BlockToggleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static BlockToggleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the value passed to bind is the layout root, which the next
        // step may add to the parent.
        final View root = inflater.inflate(R.layout.block_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    public static BlockToggleBinding bind(View rootView) {
        // Holds the id being looked up, so the code after the block can report it.
        int id;
        // Leaving this block early reports the id of the first missing view.
        missingId: {
            id = R.id.toggleCheckbox;
            AppCompatCheckBox toggleCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (toggleCheckbox == null) {
                break missingId;
            }
            id = R.id.toggleSubtitle;
            TextView toggleSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toggleSubtitle == null) {
                break missingId;
            }
            id = R.id.toggleSwitch;
            // The cast is to SwitchCompat, so a different switch class with this id would throw
            // ClassCastException rather than the missing-id exception.
            SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }
            id = R.id.toggleTitle;
            TextView toggleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toggleTitle == null) {
                break missingId;
            }
            // The RelativeLayout cast of the root runs only after the four lookups succeed.
            return new BlockToggleBinding((RelativeLayout) rootView, toggleCheckbox,
                    toggleSubtitle, toggleSwitch, toggleTitle);
        }
        // Example: if toggleSwitch alone is missing, the check box and subtitle pass, id becomes
        // R.id.toggleSwitch, and toggleTitle is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
