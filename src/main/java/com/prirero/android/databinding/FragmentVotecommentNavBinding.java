/*
 * Binds fragment_votecomment_nav, whose LinearLayout root holds two FrameLayout children, comment
 * and vote. bind looks up comment, then vote, by ID. The root itself fills both rootView and
 * fragmentVotecommentNav, so those two fields always refer to the same object. inflate creates the
 * tree and then calls bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentVotecommentNavBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout comment;

  /**
   * Same object as rootView; it comes from casting the root, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout fragmentVotecommentNav;

  @NonNull
  public final FrameLayout vote;

  private FragmentVotecommentNavBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout comment, @NonNull LinearLayout fragmentVotecommentNav,
      @NonNull FrameLayout vote) {
    this.rootView = rootView;
    this.comment = comment;
    this.fragmentVotecommentNav = fragmentVotecommentNav;
    this.vote = vote;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below attaches the view when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_votecomment_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotecommentNavBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.comment;
      FrameLayout comment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      // This field needs no lookup because the root itself fills it. The cast throws
      // ClassCastException if the root is not a LinearLayout, and it runs before vote is searched.
      LinearLayout fragmentVotecommentNav = (LinearLayout) rootView;

      id = R.id.vote;
      FrameLayout vote = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      return new FragmentVotecommentNavBinding((LinearLayout) rootView, comment,
          fragmentVotecommentNav, vote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
