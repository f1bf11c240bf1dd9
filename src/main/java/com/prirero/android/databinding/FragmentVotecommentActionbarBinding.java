/*
 * Binds the fragment_votecomment_actionbar layout: a LinearLayout root holding two buttons, qa and
 * voting. The inflate overloads build the tree and delegate to bind. bind finds both buttons by ID
 * in that order and throws NullPointerException naming the first one that is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentVotecommentActionbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button qa;

  @NonNull
  public final Button voting;

  private FragmentVotecommentActionbarBinding(@NonNull LinearLayout rootView, @NonNull Button qa,
      @NonNull Button voting) {
    this.rootView = rootView;
    this.qa = qa;
    this.voting = voting;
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
  public static FragmentVotecommentActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotecommentActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards means the returned root is the inflated
    // layout itself; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_votecomment_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotecommentActionbarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.qa;
      Button qa = (Button) ViewBindings.findChildViewById(rootView, id);
      if (qa == null) {
        break missingId;
      }

      id = R.id.voting;
      Button voting = (Button) ViewBindings.findChildViewById(rootView, id);
      if (voting == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout throws ClassCastException
      // even when both buttons exist.
      return new FragmentVotecommentActionbarBinding((LinearLayout) rootView, qa, voting);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, such as one
    // ending in id/voting, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
