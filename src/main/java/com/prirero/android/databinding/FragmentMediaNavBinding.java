/*
 * Binds the fragment_media_nav layout to four typed child views: an ImageView, a ProgressBar, a
 * TextView and a PlayerControlView. inflate inflates the layout without attaching and hands the
 * root to bind. bind finds each child by id in a fixed order and throws on the first one missing;
 * otherwise it casts the root and calls the private constructor.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.PlayerControlView;

/**
 * Typed references for the fragment_media_nav layout. The root is held as ConstraintLayout, so getRoot
 * returns that type without a cast.
 */
public final class FragmentMediaNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView mediaTitle;

  /**
   * Looked up by player_view like the others; if that id belongs to a view of a different class,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerControlView playerView;

  private FragmentMediaNavBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconPlay,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView mediaTitle,
      @NonNull PlayerControlView playerView) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.loadingProgressBar = loadingProgressBar;
    this.mediaTitle = mediaTitle;
    this.playerView = playerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_media_nav, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set to that lookup; if every view is
    // found, the return inside runs instead.
    missingId: {
      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.media_title;
      TextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new FragmentMediaNavBinding((ConstraintLayout) rootView, iconPlay, loadingProgressBar,
          mediaTitle, playerView);
    }
    // For example, with loading_progressBar absent, id holds that id and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
