/*
 * Wraps the root of the empty player-controls layout, which has no child views to bind, so the
 * binding holds only the ConstraintLayout root. The inflate overloads inflate
 * R.layout.view_player_controls_empty without attaching it, add it to the parent if asked, and
 * pass the root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirero.android.R;

public final class ViewPlayerControlsEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewPlayerControlsEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_player_controls_empty, parent, false);
    // The parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerControlsEmptyBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException named rootView, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, otherwise the cast throws.
    return new ViewPlayerControlsEmptyBinding((ConstraintLayout) rootView);
  }
}
