/*
 * Exposes the fragment_voting layout's root, its answer prompt TextView and its vote button
 * LinearLayout as typed final fields. inflate creates the tree from R.layout.fragment_voting and
 * forwards it to bind. bind finds select_answer_text and then vote_button_container, and names the
 * first absent one in a NullPointerException. The root is cast and the binding built only when
 * both are present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * Holds the views of fragment_voting. The root must be a ConstraintLayout that contains the answer
 * prompt text and the vote button container.
 */
public final class FragmentVotingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selectAnswerText;

  @NonNull
  public final LinearLayout voteButtonContainer;

  private FragmentVotingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selectAnswerText, @NonNull LinearLayout voteButtonContainer) {
    this.rootView = rootView;
    this.selectAnswerText = selectAnswerText;
    this.voteButtonContainer = voteButtonContainer;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the layout is inflated without parent-supplied layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is always the layout's own root view, which
    // bind then requires to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_voting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.select_answer_text;
      TextView selectAnswerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectAnswerText == null) {
        break missingId;
      }

      id = R.id.vote_button_container;
      LinearLayout voteButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voteButtonContainer == null) {
        break missingId;
      }

      return new FragmentVotingBinding((ConstraintLayout) rootView, selectAnswerText,
          voteButtonContainer);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
