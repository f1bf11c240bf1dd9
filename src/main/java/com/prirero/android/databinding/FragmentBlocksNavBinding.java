package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.prirero.android.R;

import o.TracingInterceptorExternalSyntheticLambda0;
import o.computeDurationHint;

/**
 * Holds the views of the fragment_blocks_nav layout. rootView and scroller are always the same
 * object.
 */
public final class FragmentBlocksNavBinding implements ViewBinding {
    private final TracingInterceptorExternalSyntheticLambda0 rootView;

    public final RelativeLayout blocksContainer;

    public final Button postButton;

    public final FrameLayout postContainer;

    public final TracingInterceptorExternalSyntheticLambda0 scroller;

    private FragmentBlocksNavBinding(TracingInterceptorExternalSyntheticLambda0 rootView,
            RelativeLayout blocksContainer, Button postButton,
            FrameLayout postContainer, TracingInterceptorExternalSyntheticLambda0 scroller) {
        this.rootView = rootView;
        this.blocksContainer = blocksContainer;
        this.postButton = postButton;
        this.postContainer = postContainer;
        this.scroller = scroller;
    }

    @Override
    public TracingInterceptorExternalSyntheticLambda0 getRoot() {
        return rootView;
    }

    public static FragmentBlocksNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBlocksNavBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand, so bind receives the inflated root. A null
        // parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.fragment_blocks_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only three children are looked up, in this order, and the first missing one is reported. The
     * root is used as scroller without a null check.
     */
    public static FragmentBlocksNavBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.blocks_container;
            RelativeLayout blocksContainer = (RelativeLayout) computeDurationHint.arZ_(rootView, id);
            if (blocksContainer == null) {
                break missingId;
            }

            id = R.id.post_button;
            Button postButton = (Button) computeDurationHint.arZ_(rootView, id);
            if (postButton == null) {
                break missingId;
            }

            id = R.id.post_container;
            FrameLayout postContainer = (FrameLayout) computeDurationHint.arZ_(rootView, id);
            if (postContainer == null) {
                break missingId;
            }

            // Cast after all lookups, so a missing child is reported before a root of the wrong
            // type.
            TracingInterceptorExternalSyntheticLambda0 scroller = (TracingInterceptorExternalSyntheticLambda0) rootView;

            return new FragmentBlocksNavBinding((TracingInterceptorExternalSyntheticLambda0) rootView, blocksContainer,
                    postButton, postContainer, scroller);
        }
        // Reached only through a break, and id holds the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
