/*
 * Holds typed references to the views of the highlighted-question card layout, so callers need no
 * lookups of their own. Both inflate overloads inflate R.layout.view_highlighted_question_card
 * without attaching it, add the root to the parent if asked, and then hand the root to bind. bind
 * looks up six child views by id in a fixed order and builds the instance only when every one is
 * found. The first missing id stops the lookups with a NullPointerException that names that
 * resource, and getRoot returns the ConstraintLayout root given to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class ViewHighlightedQuestionCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answeringNowText;

  @NonNull
  public final ImageButton expand;

  @NonNull
  public final ImageView participantImage;

  @NonNull
  public final Barrier participantImageAndNameBarrier;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final TextView questionText;

  private ViewHighlightedQuestionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answeringNowText, @NonNull ImageButton expand,
      @NonNull ImageView participantImage, @NonNull Barrier participantImageAndNameBarrier,
      @NonNull TextView participantName, @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.expand = expand;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and it
    // returns the inflated root rather than the parent, so bind receives the card itself.
    View root = inflater.inflate(R.layout.view_highlighted_question_card, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightedQuestionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the
    // view that was missing. For example, if participant_image is absent, answering_now_text and
    // expand were already found and the message names participant_image.
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageButton expand = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      Barrier participantImageAndNameBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ViewHighlightedQuestionCardBinding((ConstraintLayout) rootView,
          answeringNowText, expand, participantImage, participantImageAndNameBarrier,
          participantName, questionText);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
