package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

import o.computeDurationHint;
import o.getGetName;
import o.isAtLeastJellyBean;

/**
 * Holds the views of the fragment_bottom_nav layout. rootView and bottomLayoutContainer are always
 * the same object.
 */
public final class FragmentBottomNavBinding implements ViewBinding {
    private final isAtLeastJellyBean rootView;

    public final isAtLeastJellyBean bottomLayoutContainer;

    public final getGetName bottomNavigation;

    public final CoordinatorLayout snackbarContainer;

    /**
     * bind passes the root as both of the first two arguments.
     */
    private FragmentBottomNavBinding(isAtLeastJellyBean rootView,
            isAtLeastJellyBean bottomLayoutContainer,
            getGetName bottomNavigation,
            CoordinatorLayout snackbarContainer) {
        this.rootView = rootView;
        this.bottomLayoutContainer = bottomLayoutContainer;
        this.bottomNavigation = bottomNavigation;
        this.snackbarContainer = snackbarContainer;
    }

    @Override
    public isAtLeastJellyBean getRoot() {
        return rootView;
    }

    public static FragmentBottomNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBottomNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand, so bind receives the inflated root. A null
        // parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.fragment_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only two children are looked up, in this order, and the first missing one is reported.
     */
    public static FragmentBottomNavBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Cast before any lookup, so a root of another type throws ClassCastException before
            // any missing id can be reported.
            isAtLeastJellyBean bottomLayoutContainer = (isAtLeastJellyBean) rootView;

            id = R.id.bottom_navigation;
            getGetName bottomNavigation = (getGetName) computeDurationHint.arZ_(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.snackbarContainer;
            CoordinatorLayout snackbarContainer = (CoordinatorLayout) computeDurationHint.arZ_(rootView, id);
            if (snackbarContainer == null) {
                break missingId;
            }

            return new FragmentBottomNavBinding(bottomLayoutContainer, bottomLayoutContainer,
                    bottomNavigation, snackbarContainer);
        }
        // Reached only through a break, and id holds the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
