/*
 * Holds typed references to the fragment_note layout: a RelativeLayout root plus eleven child
 * views found by id. inflate builds the tree from that layout and hands the root to bind. bind
 * resolves each id in a fixed order and throws NullPointerException naming the first absent one.
 * The root is reachable twice, through getRoot and through the public noteRL field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentNoteBinding {
  private final RelativeLayout rootView;

  public final ConstraintLayout attachImagesLayout;

  /**
   * A ConstraintLayout Guideline that bind requires like any other view, so removing it from the
   * layout makes bind throw.
   */
  public final Guideline gCenter;

  public final AppCompatImageView ivCamera;

  public final AppCompatImageView ivGallery;

  public final ConstraintLayout noteParent;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up an id for it.
   */
  public final RelativeLayout noteRL;

  public final ScrollView noteScrollView;

  /**
   * Plain View, stored without a cast.
   */
  public final View noteSeparator;

  public final LinearLayout notesLayout;

  public final ImageView parentIcon;

  public final TextView parentTitle;

  /**
   * Plain View, stored without a cast.
   */
  public final View popupMenuAnchor;

  private FragmentNoteBinding(RelativeLayout rootView,
      ConstraintLayout attachImagesLayout, Guideline gCenter,
      AppCompatImageView ivCamera, AppCompatImageView ivGallery,
      ConstraintLayout noteParent, RelativeLayout noteRL,
      ScrollView noteScrollView, View noteSeparator,
      LinearLayout notesLayout, ImageView parentIcon,
      TextView parentTitle, View popupMenuAnchor) {
    this.rootView = rootView;
    this.attachImagesLayout = attachImagesLayout;
    this.gCenter = gCenter;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.noteParent = noteParent;
    this.noteRL = noteRL;
    this.noteScrollView = noteScrollView;
    this.noteSeparator = noteSeparator;
    this.notesLayout = notesLayout;
    this.parentIcon = parentIcon;
    this.parentTitle = parentTitle;
    this.popupMenuAnchor = popupMenuAnchor;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentNoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNoteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root is the RelativeLayout itself; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      // Added before bind runs, so the root stays in parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root, and each found view must match its field's
   * class, or a cast throws ClassCastException instead of the missing-id exception.
   */
  public static FragmentNoteBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // A break exits with id holding the failed lookup's id. When several views are absent, only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.attachImagesLayout;
      ConstraintLayout attachImagesLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachImagesLayout == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      AppCompatImageView ivCamera = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      AppCompatImageView ivGallery = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.noteParent;
      ConstraintLayout noteParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteParent == null) {
        break missingId;
      }

      // noteRL comes from the root by cast, not by lookup, and id is left unchanged. A root that
      // is not a RelativeLayout throws ClassCastException here, once the first five lookups have
      // succeeded.
      RelativeLayout noteRL = (RelativeLayout) rootView;

      id = R.id.noteScrollView;
      ScrollView noteScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.noteSeparator;
      View noteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (noteSeparator == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.parentIcon;
      ImageView parentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parentTitle;
      TextView parentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      // noteRL is passed twice, as root and as field, so getRoot() and noteRL return the same
      // view.
      return new FragmentNoteBinding(noteRL, attachImagesLayout, gCenter,
          ivCamera, ivGallery, noteParent, noteRL, noteScrollView, noteSeparator, notesLayout,
          parentIcon, parentTitle, popupMenuAnchor);
    }
    // Reached only after a break. A missing ivGallery, for example, gives a message ending in
    // id/ivGallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
