/*
 * Binds the elevated text block, whose only required child is a text block with id content. bind
 * finds that child and delegates the nine inner lookups to BlockTextBinding.bind, so the inner
 * views are reached through the content field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockTextElevatedBinding {
    
    private final ConstraintLayout rootView;
    
    public final BlockTextBinding content;
    
    private BlockTextElevatedBinding(ConstraintLayout rootView, BlockTextBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    
    public final View getRoot() {
        return getRootView();
    }

    
    public static BlockTextElevatedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static BlockTextElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        final View root = inflater.inflate(R.layout.block_text_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    public static BlockTextElevatedBinding bind(View rootView) {
        View content;
        // Fails here with the content id if that child is absent; views missing inside it are
        // reported by the inner bind under their own ids.
        content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(R.id.content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The content view must itself be a ConstraintLayout holding every text-block child, or
        // the inner bind throws.
        BlockTextBinding contentBinding = BlockTextBinding.bind(content);
        // The root cast runs after the inner bind, so a missing inner view is reported before a
        // wrong root type.
        return new BlockTextElevatedBinding((ConstraintLayout) rootView, contentBinding);
    }

}
