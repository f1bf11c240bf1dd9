package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.R;

import o.JacksonConverterFactory;
import o.computeDurationHint;
import o.isAtLeastJellyBean;
import o.setOnCloseIconClickListener;

/**
 * Holds the views of the fragment_blocks_list_nav layout. Only bind creates instances, and it
 * throws rather than leave a field null.
 */
public final class FragmentBlocksListNavBinding implements ViewBinding {
    /**
     * Same object as blocksCoordinatorLayout, because bind passes the root for both.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appbar;

    public final CoordinatorLayout blocksCoordinatorLayout;

    public final Toolbar blocksToolbar;

    public final TextView btnNewBlocks;

    public final setOnCloseIconClickListener collapsingLayout;

    public final ImageView headerImage;

    public final Button postButton;

    public final ImageView profilePicture;

    public final RecyclerView rvBlocks;

    public final JacksonConverterFactory swipeRefreshLayout;

    public final isAtLeastJellyBean writeAPostContainer;

    public final FloatingActionButton writeAPostFab;

    private FragmentBlocksListNavBinding(CoordinatorLayout rootView,
            AppBarLayout appbar, CoordinatorLayout blocksCoordinatorLayout,
            Toolbar blocksToolbar, TextView btnNewBlocks,
            setOnCloseIconClickListener collapsingLayout, ImageView headerImage,
            Button postButton, ImageView profilePicture,
            RecyclerView rvBlocks, JacksonConverterFactory swipeRefreshLayout,
            isAtLeastJellyBean writeAPostContainer,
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

    public static FragmentBlocksListNavBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    public static FragmentBlocksListNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand, so bind receives the inflated root and not the
        // parent. A null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.fragment_blocks_list_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up eleven children in the order below and reports only the first missing one.
     * Reordering the checks changes the id named in the exception. A found view of another type
     * throws ClassCastException instead.
     */
    public static FragmentBlocksListNavBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before every lookup so that the throw after the block names the view that
            // failed.
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) computeDurationHint.arZ_(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            // Taken from the root between lookups, so a root that is not a CoordinatorLayout
            // throws ClassCastException only after appbar has been found.
            CoordinatorLayout blocksCoordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.blocks_toolbar;
            Toolbar blocksToolbar = (Toolbar) computeDurationHint.arZ_(rootView, id);
            if (blocksToolbar == null) {
                break missingId;
            }

            id = R.id.btnNewBlocks;
            TextView btnNewBlocks = (TextView) computeDurationHint.arZ_(rootView, id);
            if (btnNewBlocks == null) {
                break missingId;
            }

            id = R.id.collapsing_layout;
            setOnCloseIconClickListener collapsingLayout = (setOnCloseIconClickListener) computeDurationHint.arZ_(rootView, id);
            if (collapsingLayout == null) {
                break missingId;
            }

            id = R.id.header_image;
            ImageView headerImage = (ImageView) computeDurationHint.arZ_(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.postButton;
            Button postButton = (Button) computeDurationHint.arZ_(rootView, id);
            if (postButton == null) {
                break missingId;
            }

            id = R.id.profile_picture;
            ImageView profilePicture = (ImageView) computeDurationHint.arZ_(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            id = R.id.rvBlocks;
            RecyclerView rvBlocks = (RecyclerView) computeDurationHint.arZ_(rootView, id);
            if (rvBlocks == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            JacksonConverterFactory swipeRefreshLayout = (JacksonConverterFactory) computeDurationHint.arZ_(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.write_a_post_container;
            isAtLeastJellyBean writeAPostContainer = (isAtLeastJellyBean) computeDurationHint.arZ_(rootView, id);
            if (writeAPostContainer == null) {
                break missingId;
            }

            id = R.id.write_a_post_fab;
            FloatingActionButton writeAPostFab = (FloatingActionButton) computeDurationHint.arZ_(rootView, id);
            if (writeAPostFab == null) {
                break missingId;
            }

            return new FragmentBlocksListNavBinding((CoordinatorLayout) rootView, appbar,
                    blocksCoordinatorLayout, blocksToolbar, btnNewBlocks, collapsingLayout,
                    headerImage, postButton, profilePicture, rvBlocks, swipeRefreshLayout,
                    writeAPostContainer, writeAPostFab);
        }
        // Reached only through a break, and id still holds the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
