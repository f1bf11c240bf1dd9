/*
 * Binds block_meeting, a CardView card whose inner ConstraintLayout lays out title, date, time and
 * location text, a status image and a right-hand LinearLayout. inflate builds the card and passes
 * it to bind. bind looks up eight children by id, failing on the first one absent, and casts the
 * root once for rootCardView. The fields are final, so a binding always reflects the one view tree
 * it was built from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * Binding for block_meeting with nine required references. rootCardView and the root are the same
 * CardView.
 */
public final class BlockMeetingBinding {
  private final CardView rootView;

  /**
   * A ConstraintLayout Barrier is itself a View subclass, so it is found by the same id lookup as
   * the visible children.
   */
  public final Barrier barrier1;

  public final ConstraintLayout blockMeetingLayout;

  public final TextView dateTextView;

  public final TextView locationTextView;

  public final LinearLayout rightLinearLayout;

  public final CardView rootCardView;

  public final ImageView statusImageView;

  public final TextView timeTextView;

  public final TextView titleTextView;

  public final View getRoot() {
    return rootView;
  }
  private BlockMeetingBinding(CardView rootView, Barrier barrier1,
      ConstraintLayout blockMeetingLayout, TextView dateTextView, TextView locationTextView,
      LinearLayout rightLinearLayout, CardView rootCardView, ImageView statusImageView,
      TextView timeTextView, TextView titleTextView) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.blockMeetingLayout = blockMeetingLayout;
    this.dateTextView = dateTextView;
    this.locationTextView = locationTextView;
    this.rightLinearLayout = rightLinearLayout;
    this.rootCardView = rootCardView;
    this.statusImageView = statusImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }
  public final CardView getRootView() {
    return rootView;
  }
  public static BlockMeetingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * The card is inflated with attachToRoot false and added to parent only when attachToParent is
   * true; parent must then be non-null.
   */
  public static BlockMeetingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_meeting, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  /**
   * Lookups run in the order barrier, layout, date, location, right layout, status image, time,
   * title. id records the step being tried, so the message names the first gap; with location and
   * time both missing it reports locationTextView.
   */
  public static BlockMeetingBinding bind(View rootView) {
    int id;
    missingId: {
      // The resource id is barrier_1 while the field is barrier1, so a search by field name will
      // not find the XML id.
      id = R.id.barrier_1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.blockMeetingLayout;
      ConstraintLayout blockMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockMeetingLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A non-CardView root therefore fails with
      // ClassCastException only after the first five views were found, and a missing earlier view
      // is reported first.
      CardView rootCardView = (CardView) rootView;
      id = R.id.statusImageView;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the first argument; once the earlier cast has passed,
      // this one cannot fail.
      return new BlockMeetingBinding((CardView) rootView, barrier1, blockMeetingLayout, dateTextView, locationTextView, rightLinearLayout, rootCardView, statusImageView, timeTextView, titleTextView);
    }
    // getResourceName converts the id from the failed step into a readable name such as one ending
    // in id/timeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
