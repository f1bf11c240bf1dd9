/*
 * Holds typed references to the root ConstraintLayout and nine required child views of the
 * row_video_call_active_speaker layout. An instance comes either from inflate, which builds the
 * layout and passes its root on, or from bind applied to a view inflated elsewhere. bind resolves
 * every child by ID and constructs the binding only when all nine are found, so each public field
 * is set exactly once and is never null. The class keeps no other state; it only points at views
 * inside one hierarchy.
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

public final class RowVideoCallActiveSpeakerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView embeddedLabel;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TextView mainName;

  @NonNull
  public final TextView mainShortName;

  @NonNull
  public final FrameLayout topActive;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView topShortName;

  @NonNull
  public final CardView wrapTopContainer;

  /**
   * Private, so the only way in is bind, which has already checked that every argument exists
   * under the same root.
   */
  private RowVideoCallActiveSpeakerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView embeddedLabel, @NonNull FrameLayout mainContainer,
      @NonNull TextView mainName, @NonNull TextView mainShortName, @NonNull FrameLayout topActive,
      @NonNull FrameLayout topContainer, @NonNull TextView topName, @NonNull TextView topShortName,
      @NonNull CardView wrapTopContainer) {
    this.rootView = rootView;
    this.embeddedLabel = embeddedLabel;
    this.mainContainer = mainContainer;
    this.mainName = mainName;
    this.mainShortName = mainShortName;
    this.topActive = topActive;
    this.topContainer = topContainer;
    this.topName = topName;
    this.topShortName = topShortName;
    this.wrapTopContainer = wrapTopContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the view handed to bind; after inflate this is the newly built layout root.
    return rootView;
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is left to the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_video_call_active_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoCallActiveSpeakerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor, with id still set to
    // the ID that was not found. For example, if main_name is absent, id ends as R.id.main_name
    // and the six later IDs are never looked up.
    missingId: {
      id = R.id.embedded_label;
      // The lookup returns a generic type. A view that has this ID but is not a TextView fails
      // with ClassCastException at the assignment instead of reaching the null check.
      TextView embeddedLabel = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLabel == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_name;
      TextView mainName = ViewBindings.findChildViewById(rootView, id);
      if (mainName == null) {
        break missingId;
      }

      id = R.id.main_short_name;
      TextView mainShortName = ViewBindings.findChildViewById(rootView, id);
      if (mainShortName == null) {
        break missingId;
      }

      id = R.id.top_active;
      FrameLayout topActive = ViewBindings.findChildViewById(rootView, id);
      if (topActive == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.top_short_name;
      TextView topShortName = ViewBindings.findChildViewById(rootView, id);
      if (topShortName == null) {
        break missingId;
      }

      id = R.id.wrap_top_container;
      CardView wrapTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (wrapTopContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when all nine children were found.
      return new RowVideoCallActiveSpeakerBinding((ConstraintLayout) rootView, embeddedLabel,
          mainContainer, mainName, mainShortName, topActive, topContainer, topName, topShortName,
          wrapTopContainer);
    }
    // Turns the numeric ID into its full resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
