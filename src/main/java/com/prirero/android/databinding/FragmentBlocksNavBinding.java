/*
 * Wraps the fragment_blocks_nav layout, whose root is a NestedScrollView, in typed fields. inflate
 * builds the tree and passes its root to bind. bind finds three required descendants by id and
 * reuses the root itself as scroller. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentBlocksNavBinding implements ViewBinding {
    /**
     * Same object as scroller; exposed through getRoot.
     */
    private final NestedScrollView rootView;

    public final RelativeLayout blocksContainer;

    public final Button postButton;

    public final FrameLayout postContainer;

    public final NestedScrollView scroller;

    private FragmentBlocksNavBinding(NestedScrollView rootView,
            RelativeLayout blocksContainer, Button postButton,
            FrameLayout postContainer, NestedScrollView scroller) {
        this.rootView = rootView;
        this.blocksContainer = blocksContainer;
        this.postButton = postButton;
        this.postContainer = postContainer;
        this.scroller = scroller;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentBlocksNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBlocksNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Never attaches through the inflater; parent, if given, only shapes the root's layout
        // parameters. A true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_blocks_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBlocksNavBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Every break comes after id is set, so the code below the block always knows which view
        // was missing.
        missingId: {
            id = R.id.blocks_container;
            RelativeLayout blocksContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (blocksContainer == null) {
                break missingId;
            }

            id = R.id.post_button;
            Button postButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (postButton == null) {
                break missingId;
            }

            id = R.id.post_container;
            FrameLayout postContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (postContainer == null) {
                break missingId;
            }

            // The scroller is the root rather than a descendant, so it needs no lookup. A root
            // that is not a NestedScrollView throws ClassCastException here, after the three
            // lookups succeed.
            NestedScrollView scroller = (NestedScrollView) rootView;

            return new FragmentBlocksNavBinding((NestedScrollView) rootView, blocksContainer,
                    postButton, postContainer, scroller);
        }
        // Converts the id into its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
