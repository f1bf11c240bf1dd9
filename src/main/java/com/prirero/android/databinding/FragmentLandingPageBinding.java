/*
 * Binds the fragment_landing_page layout, a ScrollView root holding a footer row, images, text
 * views, a button and a progress bar, to thirteen typed fields. bind is the single construction
 * path: both inflate overloads reach it, and it looks up the children in the order the fields are
 * declared, stopping at the first one absent and throwing with its resource name. The constructor
 * is private and only bind calls it, so every field of a built instance refers to a view that was
 * found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentLandingPageBinding {
    /**
     * Typed as LinearLayout, so bind fails with a ClassCastException if the view under
     * R.id.activationListFooter is of another class.
     */
    @NonNull
    public final LinearLayout activationListFooter;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView centerFooter;

    @NonNull
    public final ImageView defaultAppImage;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView leftFooter;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView rightFooter;

    @NonNull
    public final ImageView scanIconImage;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView universalDescriptionTextView;

    @NonNull
    public final ImageView universalImage;

    /**
     * Typed as ScrollView; bind casts the root only when building the instance, after every child
     * lookup has succeeded.
     */
    @NonNull
    private final ScrollView rootView;

    private FragmentLandingPageBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout activationListFooter, @NonNull ImageView backgroundImage,
            @NonNull Button button, @NonNull TextView centerFooter,
            @NonNull ImageView defaultAppImage, @NonNull TextView descriptionTextView,
            @NonNull TextView leftFooter, @NonNull ProgressBar progressBar,
            @NonNull TextView rightFooter, @NonNull ImageView scanIconImage,
            @NonNull TextView titleTextView, @NonNull TextView universalDescriptionTextView,
            @NonNull ImageView universalImage) {
        this.rootView = rootView;
        this.activationListFooter = activationListFooter;
        this.backgroundImage = backgroundImage;
        this.button = button;
        this.centerFooter = centerFooter;
        this.defaultAppImage = defaultAppImage;
        this.descriptionTextView = descriptionTextView;
        this.leftFooter = leftFooter;
        this.progressBar = progressBar;
        this.rightFooter = rightFooter;
        this.scanIconImage = scanIconImage;
        this.titleTextView = titleTextView;
        this.universalDescriptionTextView = universalDescriptionTextView;
        this.universalImage = universalImage;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated with no container layout params and left detached
        // for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the addView below does the attaching and needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLandingPageBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id reported below.
        int id;
        // id tracks the lookup in progress, so a break leaves it on the missing view. Example: if
        // every view through descriptionTextView exists but left_footer does not, the seventh
        // check breaks with id equal to R.id.left_footer, and progressBar and the five views after
        // it are never searched.
        missingId: {
            id = R.id.activationListFooter;
            // The search covers the root's descendants but not the root, and yields null for a
            // root that is not a ViewGroup, which makes this first check break.
            LinearLayout activationListFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (activationListFooter == null) {
                break missingId;
            }

            id = R.id.backgroundImage;
            ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The footer ids use underscores, so a missing center footer is reported as
            // center_footer, not as centerFooter.
            id = R.id.center_footer;
            TextView centerFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (centerFooter == null) {
                break missingId;
            }

            id = R.id.defaultAppImage;
            ImageView defaultAppImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (defaultAppImage == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.left_footer;
            TextView leftFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leftFooter == null) {
                break missingId;
            }

            // The id R.id.progressBar also appears in other layouts of this package; only this
            // root's subtree is searched, so views in those layouts are not matched.
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.right_footer;
            TextView rightFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightFooter == null) {
                break missingId;
            }

            id = R.id.scanIconImage;
            ImageView scanIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (scanIconImage == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.universalDescriptionTextView;
            TextView universalDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (universalDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.universalImage;
            ImageView universalImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (universalImage == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views; the cast here throws a
            // ClassCastException if the root is not a ScrollView.
            return new FragmentLandingPageBinding((ScrollView) rootView, activationListFooter,
                    backgroundImage, button, centerFooter, defaultAppImage, descriptionTextView,
                    leftFooter, progressBar, rightFooter, scanIconImage, titleTextView,
                    universalDescriptionTextView, universalImage);
        }
        // getResourceName gives the package:type/entry form of the id recorded at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
