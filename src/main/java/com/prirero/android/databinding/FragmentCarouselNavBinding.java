/*
 * Wraps the fragment_carousel_nav layout in typed fields for its pager, page indicator, loading
 * spinner, button row and toolbar. inflate builds the tree and passes its root to bind. bind looks
 * up six required descendants by id in a fixed order, casting each to its field type. If all are
 * present it builds the instance around the RelativeLayout root; otherwise it throws a
 * NullPointerException naming the first missing id. No field besides rootView refers to the root
 * itself.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prirero.android.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class FragmentCarouselNavBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike several sibling bindings, no public field aliases it.
     */
    private final RelativeLayout rootView;

    public final LinearLayoutCompat buttonContainer;

    /**
     * Typed as the CirclePageIndicator class from the imported viewpagerindicator library, so the
     * layout view with this id must be an instance of that class.
     */
    public final CirclePageIndicator circlesIndicator;

    public final FrameLayout containerWithSpinner;

    public final ProgressBar loadingProgressBar;

    public final ViewPager pager;

    public final LinearLayout toolbar;

    private FragmentCarouselNavBinding(RelativeLayout rootView,
            LinearLayoutCompat buttonContainer, CirclePageIndicator circlesIndicator,
            FrameLayout containerWithSpinner, ProgressBar loadingProgressBar,
            ViewPager pager, LinearLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.circlesIndicator = circlesIndicator;
        this.containerWithSpinner = containerWithSpinner;
        this.loadingProgressBar = loadingProgressBar;
        this.pager = pager;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root unattached and without container layout parameters.
     */
    public static FragmentCarouselNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCarouselNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root. A true attachToParent
        // requires a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_carousel_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCarouselNavBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Six checks in order: button_container, circles_indicator, container_with_spinner,
        // loading_progressBar, pager, toolbar. The first null stops the search, so only that id is
        // reported even if later ones are missing too.
        missingId: {
            id = R.id.button_container;
            LinearLayoutCompat buttonContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.circles_indicator;
            CirclePageIndicator circlesIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
            if (circlesIndicator == null) {
                break missingId;
            }

            id = R.id.container_with_spinner;
            FrameLayout containerWithSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerWithSpinner == null) {
                break missingId;
            }

            // Example: if the first three views exist but loading_progressBar does not, id holds
            // R.id.loading_progressBar at the break, and the message names it.
            id = R.id.loading_progressBar;
            ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a non-RelativeLayout root fails
            // with ClassCastException only once all six views were found.
            return new FragmentCarouselNavBinding((RelativeLayout) rootView, buttonContainer,
                    circlesIndicator, containerWithSpinner, loadingProgressBar, pager, toolbar);
        }
        // Maps the numeric id to its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
