/*
 * Collects the views of the fragment_blocks_list_nav layout into typed public fields. inflate
 * creates the tree from that layout and passes its root to bind. bind looks up each required
 * descendant by id in a fixed order and casts it to the field's type. If every view is present,
 * bind builds the instance; otherwise it throws a NullPointerException naming the first id not
 * found. The root serves both as rootView and as blocksCoordinatorLayout.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.R;

public final class FragmentBlocksListNavBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same CoordinatorLayout as blocksCoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appbar;

    /**
     * Taken from the root by a cast, not found by id, so it is never reported missing.
     */
    public final CoordinatorLayout blocksCoordinatorLayout;

    public final Toolbar blocksToolbar;

    public final TextView btnNewBlocks;

    public final CollapsingToolbarLayout collapsingLayout;

    public final ImageView headerImage;

    public final Button postButton;

    public final ImageView profilePicture;

    public final RecyclerView rvBlocks;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ConstraintLayout writeAPostContainer;

    public final FloatingActionButton writeAPostFab;

    /**
     * Only bind calls this constructor, and only after all eleven lookups returned non-null views.
     */
    private FragmentBlocksListNavBinding(CoordinatorLayout rootView,
            AppBarLayout appbar, CoordinatorLayout blocksCoordinatorLayout,
            Toolbar blocksToolbar, TextView btnNewBlocks,
            CollapsingToolbarLayout collapsingLayout, ImageView headerImage,
            Button postButton, ImageView profilePicture,
            RecyclerView rvBlocks, SwipeRefreshLayout swipeRefreshLayout,
            ConstraintLayout writeAPostContainer,
            FloatingActionButton writeAPostFab) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.blocksCoordinatorLayout = blocksCoordinatorLayout;
        this.blocksToolbar = blocksToolbar;
        this.btnNewBlocks = btnNewBlocks;
        this.collapsingLayout = collapsingLayout;
        this.headerImage = headerImage;
        this.postButton = postButton;
        this.profilePicture = profilePicture;
        this.rvBlocks = rvBlocks;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.writeAPostContainer = writeAPostContainer;
        this.writeAPostFab = writeAPostFab;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given layout parameters from a
     * container.
     */
    public static FragmentBlocksListNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBlocksListNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so it returns the layout root and not parent.
        // When attachToParent is true, parent must not be null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_blocks_list_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CoordinatorLayout, and each found view must match its cast, or bind
     * throws ClassCastException instead of the missing-view exception.
     */
    public static FragmentBlocksListNavBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is assigned before each lookup, so on any break it holds the id that came back null.
        missingId: {
            id = R.id.appbar;
            // Only descendants are searched; the root itself is never matched by
            // findChildViewById.
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            // Cast only after appbar was found, so with appbar absent the missing-view exception
            // comes before any cast failure.
            CoordinatorLayout blocksCoordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.blocks_toolbar;
            Toolbar blocksToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (blocksToolbar == null) {
                break missingId;
            }

            id = R.id.btnNewBlocks;
            TextView btnNewBlocks = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnNewBlocks == null) {
                break missingId;
            }

            id = R.id.collapsing_layout;
            CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingLayout == null) {
                break missingId;
            }

            id = R.id.header_image;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.postButton;
            Button postButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (postButton == null) {
                break missingId;
            }

            id = R.id.profile_picture;
            ImageView profilePicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            // Example: if every earlier view exists but rvBlocks does not, the block is left here
            // and the message names R.id.rvBlocks, whatever else is missing further down.
            id = R.id.rvBlocks;
            RecyclerView rvBlocks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvBlocks == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.write_a_post_container;
            ConstraintLayout writeAPostContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (writeAPostContainer == null) {
                break missingId;
            }

            id = R.id.write_a_post_fab;
            FloatingActionButton writeAPostFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (writeAPostFab == null) {
                break missingId;
            }

            // The root is passed cast as rootView and again as blocksCoordinatorLayout, so the two
            // fields refer to one object.
            return new FragmentBlocksListNavBinding((CoordinatorLayout) rootView, appbar,
                    blocksCoordinatorLayout, blocksToolbar, btnNewBlocks, collapsingLayout,
                    headerImage, postButton, profilePicture, rvBlocks, swipeRefreshLayout,
                    writeAPostContainer, writeAPostFab);
        }
        // Reached only through a break; the resource name makes the error readable without looking
        // up the number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
