/*
 * Binds the scanner bottom-sheet layout, whose root is itself the sheet frame and holds a nested
 * scroll view, a close button, a header, a fragment container and a top line view. inflate returns
 * a detached root, attached when asked, and passes it to bind. bind casts the root, finds the five
 * children in order and builds the object, passing the root both as root and as bottomSheetFrame.
 * A missing child makes bind throw with that child's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BottomSheetScannerBinding {
    
    private final ConstraintLayout rootView;
    
    /**
     * The same object as the private root, exposed publicly under a second name.
     */
    public final ConstraintLayout bottomSheetFrame;
    
    public final NestedScrollView bottomSheetNestedScrollView;
    
    public final ImageButton closeSheetButton;
    
    public final FrameLayout header;
    
    /**
     * Only the container view is bound; this class does nothing with any fragment inside it.
     */
    public final FragmentContainerView nav;
    
    /**
     * Plain View, looked up without a cast.
     */
    public final View topLineView;
    
    /**
     * Reached only from bind, after all five children are found.
     */
    private BottomSheetScannerBinding(ConstraintLayout rootView, ConstraintLayout bottomSheetFrame,
            NestedScrollView bottomSheetNestedScrollView, ImageButton closeSheetButton,
            FrameLayout header, FragmentContainerView nav, View topLineView) {
        this.rootView = rootView;
        this.bottomSheetFrame = bottomSheetFrame;
        this.bottomSheetNestedScrollView = bottomSheetNestedScrollView;
        this.closeSheetButton = closeSheetButton;
        this.header = header;
        this.nav = nav;
        this.topLineView = topLineView;
    }

    
    public final ConstraintLayout getRootView() {
        return rootView;
    }

    
    public final View getRoot() {
        return getRootView();
    }

    
    public static BottomSheetScannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static BottomSheetScannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout params; the addView below attaches, so bind receives the
        // layout root.
        final View root = inflater.inflate(R.layout.bottom_sheet_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
            return bind(root);
    }

    
    public static BottomSheetScannerBinding bind(View rootView) {
        // The root view itself is the bottom sheet frame.
        ConstraintLayout bottomSheetFrame = (ConstraintLayout) rootView;
        // The root cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before children are checked.
        int id;
        missingId: {
            id = R.id.bottomSheetNestedScrollView;
            // A view with this id that is not a NestedScrollView throws ClassCastException here
            // rather than the missing-id exception.
            NestedScrollView bottomSheetNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetNestedScrollView == null) {
                break missingId;
            }
            id = R.id.closeSheetButton;
            ImageButton closeSheetButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeSheetButton == null) {
                break missingId;
            }
            id = R.id.header;
            FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.nav;
            FragmentContainerView nav = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (nav == null) {
                break missingId;
            }
            id = R.id.topLineView;
            View topLineView = ViewBindings.findChildViewById(rootView, id);
            if (topLineView == null) {
                break missingId;
            }
            // Passing the same cast root twice keeps getRootView and bottomSheetFrame pointing at
            // one object.
            return new BottomSheetScannerBinding(bottomSheetFrame, bottomSheetFrame,
                    bottomSheetNestedScrollView, closeSheetButton, header, nav, topLineView);
        }
        // Example: if header is missing, the scroll view and close button are found, id ends as
        // R.id.header, and nav and topLineView are not searched.
        String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
