/*
 * Holds typed references to the views of the fragment_newmeeting_nav layout: 32 child views found
 * by id, plus the root ScrollView itself. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind resolves each id beneath the root in a fixed order and
 * builds an instance only when every lookup succeeds. The first absent id ends the search and is
 * reported by its resource name in a NullPointerException. All fields are final, so an instance
 * always refers to the one tree it was bound from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field of a
 * returned binding has passed bind's null check.
 */
public final class FragmentNewmeetingNavBinding {
  /**
   * Returned by getRoot; bind passes the same object that it also stores in scroller, so the two
   * fields name one view.
   */
  private final ScrollView rootView;

  public final TextView alternativeTimeslotsLabelTv;

  public final Button createButton;

  public final ProgressBar createProgressBar;

  public final TextView customLocationLabelTv;

  public final TextInputEditText dateTextInputEdit;

  public final TextInputLayout dateTextInputLayout;

  public final Button deleteButton;

  public final TextInputEditText durationTextInputEdit;

  public final TextInputLayout durationTextInputLayout;

  public final TextView externalInvitesAllowedLabelTv;

  public final TextInputEditText internalNotesTextInputEdit;

  public final TextInputLayout internalNotesTextInputLayout;

  public final TextInputEditText locationTextInputEdit;

  public final TextInputLayout locationTextInputLayout;

  /**
   * Typed as plain View, so bind stores whatever view carries this id without any cast.
   */
  public final View locationsBg;

  public final LinearLayout locationsContainerList;

  public final TextView locationsHeaderTv;

  public final ProgressBar locationsProgressBar;

  /**
   * Filled from the id meeting_container rather than an id spelled like the field.
   */
  public final ConstraintLayout meetingContainer;

  public final TextView noLocationsErrorTv;

  public final TextInputEditText notesTextInputEdit;

  public final TextInputLayout notesTextInputLayout;

  public final MaterialAutoCompleteTextView participantsAutoCompleteContainerEdit;

  public final TextInputLayout participantsAutoCompleteContainerLayout;

  public final LinearLayout participantsContainerList;

  public final ProgressBar participantsSearchProgress;

  /**
   * Not looked up by id: bind sets it to the root cast to ScrollView, so it is the same object
   * getRoot returns.
   */
  public final ScrollView scroller;

  public final Button selectDateButton;

  public final Button selectDurationButton;

  public final ImageView showMoreChevron;

  public final TextView showMoreLocationsTv;

  public final TextInputEditText titleTextInputEdit;

  public final TextInputLayout titleTextInputLayout;

  /**
   * Only stores its arguments and does no checking of its own, relying on bind having rejected any
   * null lookup before calling it.
   */
  private FragmentNewmeetingNavBinding(ScrollView rootView,
      TextView alternativeTimeslotsLabelTv, Button createButton,
      ProgressBar createProgressBar, TextView customLocationLabelTv,
      TextInputEditText dateTextInputEdit, TextInputLayout dateTextInputLayout,
      Button deleteButton, TextInputEditText durationTextInputEdit,
      TextInputLayout durationTextInputLayout,
      TextView externalInvitesAllowedLabelTv,
      TextInputEditText internalNotesTextInputEdit,
      TextInputLayout internalNotesTextInputLayout,
      TextInputEditText locationTextInputEdit,
      TextInputLayout locationTextInputLayout, View locationsBg,
      LinearLayout locationsContainerList, TextView locationsHeaderTv,
      ProgressBar locationsProgressBar, ConstraintLayout meetingContainer,
      TextView noLocationsErrorTv, TextInputEditText notesTextInputEdit,
      TextInputLayout notesTextInputLayout,
      MaterialAutoCompleteTextView participantsAutoCompleteContainerEdit,
      TextInputLayout participantsAutoCompleteContainerLayout,
      LinearLayout participantsContainerList,
      ProgressBar participantsSearchProgress, ScrollView scroller,
      Button selectDateButton, Button selectDurationButton,
      ImageView showMoreChevron, TextView showMoreLocationsTv,
      TextInputEditText titleTextInputEdit, TextInputLayout titleTextInputLayout) {
    this.rootView = rootView;
    this.alternativeTimeslotsLabelTv = alternativeTimeslotsLabelTv;
    this.createButton = createButton;
    this.createProgressBar = createProgressBar;
    this.customLocationLabelTv = customLocationLabelTv;
    this.dateTextInputEdit = dateTextInputEdit;
    this.dateTextInputLayout = dateTextInputLayout;
    this.deleteButton = deleteButton;
    this.durationTextInputEdit = durationTextInputEdit;
    this.durationTextInputLayout = durationTextInputLayout;
    this.externalInvitesAllowedLabelTv = externalInvitesAllowedLabelTv;
    this.internalNotesTextInputEdit = internalNotesTextInputEdit;
    this.internalNotesTextInputLayout = internalNotesTextInputLayout;
    this.locationTextInputEdit = locationTextInputEdit;
    this.locationTextInputLayout = locationTextInputLayout;
    this.locationsBg = locationsBg;
    this.locationsContainerList = locationsContainerList;
    this.locationsHeaderTv = locationsHeaderTv;
    this.locationsProgressBar = locationsProgressBar;
    this.meetingContainer = meetingContainer;
    this.noLocationsErrorTv = noLocationsErrorTv;
    this.notesTextInputEdit = notesTextInputEdit;
    this.notesTextInputLayout = notesTextInputLayout;
    this.participantsAutoCompleteContainerEdit = participantsAutoCompleteContainerEdit;
    this.participantsAutoCompleteContainerLayout = participantsAutoCompleteContainerLayout;
    this.participantsContainerList = participantsContainerList;
    this.participantsSearchProgress = participantsSearchProgress;
    this.scroller = scroller;
    this.selectDateButton = selectDateButton;
    this.selectDurationButton = selectDurationButton;
    this.showMoreChevron = showMoreChevron;
    this.showMoreLocationsTv = showMoreLocationsTv;
    this.titleTextInputEdit = titleTextInputEdit;
    this.titleTextInputLayout = titleTextInputLayout;
  }

  /**
   * Returns the ScrollView at the top of the tree, the same object held in scroller.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root, which matters only if the
   * root is later added to a parent by hand.
   */
  public static FragmentNewmeetingNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false, so the inflater returns the layout's own root rather than the
   * parent; a non-null parent still supplies the root's layout params. When attachToParent is
   * true, parent must be non-null, or addView throws NullPointerException.
   */
  public static FragmentNewmeetingNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_newmeeting_nav, parent, false);
    // The root is added before bind runs, so if bind then throws for a missing view, the root
    // stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ScrollView root of this layout; otherwise the root casts throw
   * ClassCastException instead of the missing-id exception. A view that is found but has a
   * different class than its field also fails its cast.
   */
  public static FragmentNewmeetingNavBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // A break leaves this labeled block with id still holding the failed lookup's id, skipping the
    // return and falling through to the throw. Lookups run in a fixed order, so when several ids
    // are absent only the earliest is reported: if both alternativeTimeslotsLabelTv and
    // createButton are missing, the message names alternativeTimeslotsLabelTv.
    missingId: {
      id = R.id.alternativeTimeslotsLabelTv;
      // The cast is applied before the null check. A view with this id but another class throws
      // ClassCastException here, while a missing view yields null and takes the break.
      TextView alternativeTimeslotsLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alternativeTimeslotsLabelTv == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createProgressBar;
      ProgressBar createProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (createProgressBar == null) {
        break missingId;
      }

      id = R.id.customLocationLabelTv;
      TextView customLocationLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customLocationLabelTv == null) {
        break missingId;
      }

      id = R.id.dateTextInputEdit;
      TextInputEditText dateTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputEdit == null) {
        break missingId;
      }

      id = R.id.dateTextInputLayout;
      TextInputLayout dateTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.durationTextInputEdit;
      TextInputEditText durationTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.durationTextInputLayout;
      TextInputLayout durationTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.externalInvitesAllowedLabelTv;
      TextView externalInvitesAllowedLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (externalInvitesAllowedLabelTv == null) {
        break missingId;
      }

      id = R.id.internalNotesTextInputEdit;
      TextInputEditText internalNotesTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (internalNotesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.internalNotesTextInputLayout;
      TextInputLayout internalNotesTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (internalNotesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationTextInputEdit;
      TextInputEditText locationTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.locationTextInputLayout;
      TextInputLayout locationTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationsBg;
      // No cast is needed here, because the field type is View.
      View locationsBg = ViewBindings.findChildViewById(rootView, id);
      if (locationsBg == null) {
        break missingId;
      }

      id = R.id.locationsContainerList;
      LinearLayout locationsContainerList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationsContainerList == null) {
        break missingId;
      }

      id = R.id.locationsHeaderTv;
      TextView locationsHeaderTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationsHeaderTv == null) {
        break missingId;
      }

      id = R.id.locationsProgressBar;
      ProgressBar locationsProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (locationsProgressBar == null) {
        break missingId;
      }

      id = R.id.meeting_container;
      ConstraintLayout meetingContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (meetingContainer == null) {
        break missingId;
      }

      id = R.id.noLocationsErrorTv;
      TextView noLocationsErrorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noLocationsErrorTv == null) {
        break missingId;
      }

      id = R.id.notesTextInputEdit;
      TextInputEditText notesTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.notesTextInputLayout;
      TextInputLayout notesTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerEdit;
      MaterialAutoCompleteTextView participantsAutoCompleteContainerEdit = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerEdit == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerLayout;
      TextInputLayout participantsAutoCompleteContainerLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerLayout == null) {
        break missingId;
      }

      id = R.id.participantsContainerList;
      LinearLayout participantsContainerList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (participantsContainerList == null) {
        break missingId;
      }

      id = R.id.participantsSearchProgress;
      ProgressBar participantsSearchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (participantsSearchProgress == null) {
        break missingId;
      }

      // scroller is the root itself, not a lookup, and id is not updated. A root that is not a
      // ScrollView therefore throws ClassCastException here, after the 26 earlier lookups have
      // succeeded, rather than reaching the missing-id path.
      ScrollView scroller = (ScrollView) rootView;

      id = R.id.selectDateButton;
      Button selectDateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectDurationButton;
      Button selectDurationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectDurationButton == null) {
        break missingId;
      }

      id = R.id.showMoreChevron;
      ImageView showMoreChevron = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreChevron == null) {
        break missingId;
      }

      id = R.id.showMoreLocationsTv;
      TextView showMoreLocationsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showMoreLocationsTv == null) {
        break missingId;
      }

      id = R.id.titleTextInputEdit;
      TextInputEditText titleTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputEdit == null) {
        break missingId;
      }

      id = R.id.titleTextInputLayout;
      TextInputLayout titleTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputLayout == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through scroller, as a field, so getRoot() and
      // scroller refer to one object.
      return new FragmentNewmeetingNavBinding((ScrollView) rootView, alternativeTimeslotsLabelTv,
          createButton, createProgressBar, customLocationLabelTv, dateTextInputEdit,
          dateTextInputLayout, deleteButton, durationTextInputEdit, durationTextInputLayout,
          externalInvitesAllowedLabelTv, internalNotesTextInputEdit, internalNotesTextInputLayout,
          locationTextInputEdit, locationTextInputLayout, locationsBg, locationsContainerList,
          locationsHeaderTv, locationsProgressBar, meetingContainer, noLocationsErrorTv,
          notesTextInputEdit, notesTextInputLayout, participantsAutoCompleteContainerEdit,
          participantsAutoCompleteContainerLayout, participantsContainerList,
          participantsSearchProgress, scroller, selectDateButton, selectDurationButton,
          showMoreChevron, showMoreLocationsTv, titleTextInputEdit, titleTextInputLayout);
    }
    // Reached only through a break. getResourceName turns the stored id into package:type/entry
    // form, so a missing createButton gives a message ending in id/createButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
