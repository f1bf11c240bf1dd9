/*
 * Holds typed references into the fragment_bottom_nav layout, whose root is a ConstraintLayout.
 * inflate builds the tree and passes its root to bind. bind takes the root directly as
 * bottomLayoutContainer, looks up the two remaining views by id, and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirero.android.R;

public final class FragmentBottomNavBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The root itself, so it always equals rootView.
     */
    public final ConstraintLayout bottomLayoutContainer;

    public final BottomNavigationView bottomNavigation;

    public final CoordinatorLayout snackbarContainer;

    private FragmentBottomNavBinding(ConstraintLayout rootView,
            ConstraintLayout bottomLayoutContainer,
            BottomNavigationView bottomNavigation,
            CoordinatorLayout snackbarContainer) {
        this.rootView = rootView;
        this.bottomLayoutContainer = bottomLayoutContainer;
        this.bottomNavigation = bottomNavigation;
        this.snackbarContainer = snackbarContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentBottomNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBottomNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater so it returns the layout root. Attaching happens by
        // hand, and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBottomNavBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root cast comes first, before any lookup, so a wrong root type throws
            // ClassCastException even when the other views are present. id is still unset here,
            // which is allowed because no break comes before its first assignment.
            ConstraintLayout bottomLayoutContainer = (ConstraintLayout) rootView;

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.snackbarContainer;
            CoordinatorLayout snackbarContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (snackbarContainer == null) {
                break missingId;
            }

            // The same ConstraintLayout fills both the rootView and bottomLayoutContainer
            // parameters.
            return new FragmentBottomNavBinding(bottomLayoutContainer, bottomLayoutContainer,
                    bottomNavigation, snackbarContainer);
        }
        // Reached only by a break, so id names bottom_navigation or snackbarContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
