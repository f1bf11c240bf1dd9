/*
 * Binds the elevated toggle block, whose layout has no required child views, so bind only
 * null-checks and casts the root. The object offers nothing beyond the two root accessors.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirero.android.R;

public final class BlockToggleElevatedBinding {
    
    private final ConstraintLayout rootView;
    
    private BlockToggleElevatedBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    
    public final View getRoot() {
        return getRootView();
    }

    
    public static BlockToggleElevatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static BlockToggleElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.block_toggle_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    public static BlockToggleElevatedBinding bind(View rootView) {
        // A null root would pass the cast and yield a binding with a null root, so it is rejected
        // explicitly here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new BlockToggleElevatedBinding((ConstraintLayout) rootView);
    }

}
