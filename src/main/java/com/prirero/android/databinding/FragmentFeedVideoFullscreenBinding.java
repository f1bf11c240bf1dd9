/*
 * Binds the fragment_feed_video_fullscreen layout to typed fields: a progress bar, a
 * PlayerControlView and two volume images under a FrameLayout root. Both inflate overloads end in
 * bind, which checks the four children in the order progressBar, pvFullScreen, volumeOff, volumeOn
 * and throws on the first one absent, naming it by resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.PlayerControlView;

public final class FragmentFeedVideoFullscreenBinding {
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as o.PlayerControlView; bind casts the view found under R.id.pvFullScreen to that
     * class, so a view of any other class there fails with a ClassCastException.
     */
    @NonNull
    public final PlayerControlView pvFullScreen;

    @NonNull
    public final ImageView volumeOff;

    @NonNull
    public final ImageView volumeOn;

    /**
     * Returned by getRoot; it is cast to FrameLayout only at the end of bind, after all four
     * lookups succeed.
     */
    @NonNull
    private final FrameLayout rootView;

    private FragmentFeedVideoFullscreenBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull PlayerControlView pvFullScreen,
            @NonNull ImageView volumeOff, @NonNull ImageView volumeOn) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.pvFullScreen = pvFullScreen;
        this.volumeOff = volumeOff;
        this.volumeOn = volumeOn;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true; the explicit addView below
        // attaches the root instead and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_feed_video_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedVideoFullscreenBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id reported below.
        int id;
        // Example: with progressBar and pvFullScreen present but volumeOff absent, id is
        // R.id.volumeOff when the break fires, volumeOn is never searched, and the message reports
        // volumeOff.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.pvFullScreen;
            PlayerControlView pvFullScreen = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
            if (pvFullScreen == null) {
                break missingId;
            }

            id = R.id.volumeOff;
            ImageView volumeOff = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (volumeOff == null) {
                break missingId;
            }

            id = R.id.volumeOn;
            ImageView volumeOn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (volumeOn == null) {
                break missingId;
            }

            return new FragmentFeedVideoFullscreenBinding((FrameLayout) rootView, progressBar,
                    pvFullScreen, volumeOff, volumeOn);
        }
        // Reached only through a break, since a successful pass returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
