/*
 * Binds the row_video_call_single layout, whose ConstraintLayout root must contain a FrameLayout,
 * two TextViews and a CardView. Both inflate overloads end in bind, which looks up the four
 * children in a fixed order and builds the binding only once all are present. The resulting object
 * is immutable and just exposes those views plus the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class RowVideoCallSingleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout active;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final CardView videoContainer;

  /**
   * Private; bind supplies arguments that it has already checked are non-null.
   */
  private RowVideoCallSingleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout active,
      @NonNull TextView name, @NonNull TextView shortName,
      @NonNull CardView videoContainer) {
    this.rootView = rootView;
    this.active = active;
    this.name = name;
    this.shortName = shortName;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVideoCallSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so addView runs only when
    // attachToParent is true and then needs a real parent.
    View root = inflater.inflate(R.layout.row_video_call_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Lookups run active, name, short_name, video_container. If short_name is missing, id holds
    // R.id.short_name and video_container is not checked.
    missingId: {
      id = R.id.active;
      FrameLayout active = ViewBindings.findChildViewById(rootView, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = ViewBindings.findChildViewById(rootView, id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.video_container;
      // A view with this ID that is not a CardView fails with ClassCastException at this
      // assignment rather than being reported as a missing view.
      CardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A different root type throws ClassCastException after all
      // four lookups have succeeded.
      return new RowVideoCallSingleBinding((ConstraintLayout) rootView, active, name, shortName,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
