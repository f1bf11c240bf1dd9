package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.android.R;

import o.computeDurationHint;

import widget.IconView;
import widget.WrappingLayout;

/**
 * Holds the views of layout_attachment. The root must be a WrappingLayout, and it is exposed both
 * as rootView and as wrappingLayout.
 */
public final class LayoutAttachmentBinding {
  @NonNull
  private final WrappingLayout rootView;

  @NonNull
  public final IconView ivIcon;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WrappingLayout wrappingLayout;

  private LayoutAttachmentBinding(@NonNull WrappingLayout rootView, @NonNull IconView ivIcon,
      @NonNull LinearLayout textContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull WrappingLayout wrappingLayout) {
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
  public final WrappingLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root, not parent, because inflation above never attaches.
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in the order ivIcon, textContainer, tvDescription, tvTitle. For example, if
    // tvDescription and tvTitle are both missing, the message names tvDescription.
    missingId: {
      id = R.id.ivIcon;
      IconView ivIcon = (IconView) computeDurationHint.arZ_(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) computeDurationHint.arZ_(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) computeDurationHint.arZ_(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) computeDurationHint.arZ_(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // wrappingLayout is the root view itself and always refers to the same object as rootView.
      // It is taken only after all four lookups succeed, so a wrong root type fails here with
      // ClassCastException.
      WrappingLayout wrappingLayout = (WrappingLayout) rootView;

      return new LayoutAttachmentBinding((WrappingLayout) rootView, ivIcon, textContainer,
          tvDescription, tvTitle, wrappingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
