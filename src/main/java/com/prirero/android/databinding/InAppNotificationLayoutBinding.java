/*
 * Binds in_app_notification_layout: a LinearLayout root that also serves as
 * inAppNotificationBottomSheet, plus a RelativeLayout container, an ImageView and two TextViews
 * found by ID. inflate creates the tree and hands it to bind. bind casts the root first, then
 * looks up container, image, subtitle and title in that order. It stops at the first missing view
 * with a NullPointerException that names it, and builds the binding only when all four are found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class InAppNotificationLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from casting the root instead of from an ID lookup.
   */
  @NonNull
  public final LinearLayout inAppNotificationBottomSheet;

  @NonNull
  public final RelativeLayout inAppNotificationContainer;

  @NonNull
  public final ImageView inAppNotificationImage;

  @NonNull
  public final TextView inAppNotificationSubtitle;

  @NonNull
  public final TextView inAppNotificationTitle;

  private InAppNotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inAppNotificationBottomSheet,
      @NonNull RelativeLayout inAppNotificationContainer,
      @NonNull ImageView inAppNotificationImage, @NonNull TextView inAppNotificationSubtitle,
      @NonNull TextView inAppNotificationTitle) {
    this.rootView = rootView;
    this.inAppNotificationBottomSheet = inAppNotificationBottomSheet;
    this.inAppNotificationContainer = inAppNotificationContainer;
    this.inAppNotificationImage = inAppNotificationImage;
    this.inAppNotificationSubtitle = inAppNotificationSubtitle;
    this.inAppNotificationTitle = inAppNotificationTitle;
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
  public static InAppNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; when attachToParent is true, addView below
    // attaches the view, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.in_app_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationLayoutBinding bind(@NonNull View rootView) {
    // Unlike the bindings that cast last, this cast runs before any child is searched, so a root
    // that is not a LinearLayout throws ClassCastException even when every child is missing.
    LinearLayout inAppNotificationBottomSheet = (LinearLayout) rootView;

    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.inAppNotificationContainer;
      RelativeLayout inAppNotificationContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationContainer == null) {
        break missingId;
      }

      id = R.id.inAppNotificationImage;
      ImageView inAppNotificationImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationImage == null) {
        break missingId;
      }

      // Subtitle is searched before title, so if both are absent the message names
      // inAppNotificationSubtitle.
      id = R.id.inAppNotificationSubtitle;
      TextView inAppNotificationSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.inAppNotificationTitle;
      TextView inAppNotificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inAppNotificationTitle == null) {
        break missingId;
      }

      // This cast of rootView repeats the earlier one and cannot fail once that one passed.
      return new InAppNotificationLayoutBinding((LinearLayout) rootView,
          inAppNotificationBottomSheet, inAppNotificationContainer, inAppNotificationImage,
          inAppNotificationSubtitle, inAppNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
