/*
 * Binds the no_data_placeholder layout: a button, a description, an image and a title, with the
 * root also stored as noDataCL. inflate creates the layout and passes its root to bind. bind looks
 * up the children below the root in field order, takes noDataCL from the root itself between the
 * first and second lookups, and throws on the first missing child. A returned binding has all six
 * references set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * Typed references to the views of R.layout.no_data_placeholder. noDataCL is the root itself.
 */
public final class NoDataPlaceholderBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button noDataButton;

    /**
     * The same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout noDataCL;

    @NonNull
    public final TextView noDataDescription;

    @NonNull
    public final ImageView noDataImg;

    @NonNull
    public final TextView noDataTitle;

    private NoDataPlaceholderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button noDataButton, @NonNull ConstraintLayout noDataCL,
            @NonNull TextView noDataDescription, @NonNull ImageView noDataImg,
            @NonNull TextView noDataTitle) {
        this.rootView = rootView;
        this.noDataButton = noDataButton;
        this.noDataCL = noDataCL;
        this.noDataDescription = noDataDescription;
        this.noDataImg = noDataImg;
        this.noDataTitle = noDataTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's root as the return value; addView below attaches
        // it only on request and needs a non-null parent then.
        View root = inflater.inflate(R.layout.no_data_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoDataPlaceholderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is written before each lookup so a break leaves it on the missing view; if the
            // button is absent, nothing else is looked up.
            id = R.id.no_data_button;
            Button noDataButton = ViewBindings.findChildViewById(rootView, id);
            if (noDataButton == null) {
                break missingId;
            }

            // Taken from the root because findChildViewById searches only below it. This cast runs
            // after the button lookup, so a missing button is reported first, but a root of the
            // wrong type throws ClassCastException before the description is looked up.
            ConstraintLayout noDataCL = (ConstraintLayout) rootView;

            id = R.id.no_data_description;
            TextView noDataDescription = ViewBindings.findChildViewById(rootView, id);
            if (noDataDescription == null) {
                break missingId;
            }

            // This id is camelCase while its neighbours use underscores; the layout must use that
            // exact id.
            id = R.id.noDataImg;
            ImageView noDataImg = ViewBindings.findChildViewById(rootView, id);
            if (noDataImg == null) {
                break missingId;
            }

            id = R.id.no_data_title;
            TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
            if (noDataTitle == null) {
                break missingId;
            }

            // Reached only once the button, description, image and title are all found; the root
            // is passed twice, as rootView and as noDataCL.
            return new NoDataPlaceholderBinding((ConstraintLayout) rootView, noDataButton,
                    noDataCL, noDataDescription, noDataImg, noDataTitle);
        }
        // Names the first missing child, e.g. one ending in id/noDataImg if the button and
        // description were found but the image was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
