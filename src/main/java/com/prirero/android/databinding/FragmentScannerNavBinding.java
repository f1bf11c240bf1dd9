/*
 * Binds the fragment_scanner_nav layout, including a nested binding for its bottom sheet. inflate
 * creates the layout and passes its root to bind. bind looks up the bottom sheet first, wraps it
 * in its own binding, then finds the banner, the pager and the tabs, and throws on the first
 * missing view. The outer binding stores the nested binding instead of the raw sheet view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.prirero.android.R;

/**
 * The views of fragment_scanner_nav: the offline banner, the tabs and pager of the scanner's
 * screens, and the bottom sheet (bottom_sheet_scanner) that slides over them.
 */
public final class FragmentScannerNavBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A binding, not a View; the sheet's own views are reached through it and its root through its
     * getRoot.
     */
    @NonNull
    public final BottomSheetScannerBinding bottomSheet;

    @NonNull
    public final ComposeView offlineBanner;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabs;

    /**
     * Private; only bind calls it, after all lookups and the nested bind have finished.
     */
    private FragmentScannerNavBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BottomSheetScannerBinding bottomSheet,
            @NonNull ComposeView offlineBanner,
            @NonNull ViewPager pager,
            @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.offlineBanner = offlineBanner;
        this.pager = pager;
        this.tabs = tabs;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScannerNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scanner_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScannerNavBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_sheet;
            // Only the sheet's root is looked up here; its contents are checked by the nested
            // bind.
            View bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so anything the nested bind throws propagates
            // from here and offline_banner, pager and tabs are never looked up.
            BottomSheetScannerBinding binding_bottomSheet = BottomSheetScannerBinding.bind(bottomSheet);

            id = R.id.offline_banner;
            // The Compose host is found like any other child; the inferred type makes a
            // non-ComposeView under this id throw ClassCastException.
            ComposeView offlineBanner = ViewBindings.findChildViewById(rootView, id);
            if (offlineBanner == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw sheet view; the root must be a
            // CoordinatorLayout for the cast.
            return new FragmentScannerNavBinding((CoordinatorLayout) rootView, binding_bottomSheet,
                    offlineBanner, pager, tabs);
        }
        // Only the outer lookups reach this line, so it names bottom_sheet, offline_banner, pager
        // or tabs, whichever broke out first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
