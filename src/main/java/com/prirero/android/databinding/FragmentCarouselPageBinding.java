/*
 * Binds the views of one carousel page from the fragment_carousel_page layout: an image, a title
 * and three captions under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind finds each of the five views by id and casts it. The first view not found ends the
 * search with a NullPointerException carrying its resource name; otherwise the private constructor
 * stores all references.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentCarouselPageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView captionBottom;

    public final TextView captionGolden;

    public final TextView captionTop;

    public final AppCompatImageView image;

    public final TextView title;

    /**
     * Reached only from bind, which has already made sure no argument is null.
     */
    private FragmentCarouselPageBinding(LinearLayout rootView,
            TextView captionBottom, TextView captionGolden,
            TextView captionTop, AppCompatImageView image, TextView title) {
        this.rootView = rootView;
        this.captionBottom = captionBottom;
        this.captionGolden = captionGolden;
        this.captionTop = captionTop;
        this.image = image;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCarouselPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCarouselPageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below, never by the inflater, so the returned view is the
        // layout root. attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_carousel_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCarouselPageBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id always holds the most recently searched id, so a break leaves it naming the view that
        // came back null.
        missingId: {
            id = R.id.caption_bottom;
            TextView captionBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionBottom == null) {
                break missingId;
            }

            id = R.id.caption_golden;
            TextView captionGolden = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionGolden == null) {
                break missingId;
            }

            id = R.id.caption_top;
            TextView captionTop = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionTop == null) {
                break missingId;
            }

            id = R.id.image;
            // The view with this id must be an AppCompatImageView or a subclass; otherwise the
            // cast throws ClassCastException rather than the missing-view exception.
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all five lookups succeed.
            return new FragmentCarouselPageBinding((LinearLayout) rootView, captionBottom,
                    captionGolden, captionTop, image, title);
        }
        // The package:type/entry name returned here makes the thrown message identify the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
