/*
 * Gives typed access to layout_attachment's ChipGroup root and four descendants: an icon, a text
 * container and two TextViews. bind resolves ivIcon, textContainer, tvDescription and tvTitle by
 * ID in that order. It throws NullPointerException with the resource name of the first missing
 * view. Once all four are found, it casts the root for both rootView and wrappingLayout. Both
 * inflate overloads produce the tree and delegate to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.prirero.android.R;

/**
 * Holds the views of layout_attachment. The root must be a ChipGroup, and it is exposed both
 * as rootView and as wrappingLayout.
 */
public final class LayoutAttachmentBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ChipGroup wrappingLayout;

  /**
   * Private, so instances come only from bind, which ensures every field is non-null.
   */
  private LayoutAttachmentBinding(@NonNull ChipGroup rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout textContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull ChipGroup wrappingLayout) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textContainer = textContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.wrappingLayout = wrappingLayout;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final ChipGroup getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated layout, not the parent, because attachToParent is passed as false;
    // attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so a ClassCastException here means the root is not
      // a ChipGroup, not that a child is missing.
      ChipGroup wrappingLayout = (ChipGroup) rootView;

      return new LayoutAttachmentBinding((ChipGroup) rootView, ivIcon, textContainer,
          tvDescription, tvTitle, wrappingLayout);
    }
    // Only breaks reach this line, and id then holds the last ID assigned, for example
    // R.id.tvDescription when the icon and container exist but the description does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
