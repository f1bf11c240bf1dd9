/*
 * Gives typed access to the nine required children of block_attachment_content, whose root is a
 * RelativeLayout: a remove button, camera, gallery and image views, a preview row, a
 * PlayerControlView and three RelativeLayout containers. The inflate overloads create the tree and
 * pass it to bind. bind looks the children up in the order the fields are declared and builds the
 * holder only when all nine are present. The fields are final and set once in the private
 * constructor, so a binding always reflects the tree it was made from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

import o.PlayerControlView;

public final class BlockAttachmentContentBinding {
  private final RelativeLayout rootView;

  public final Button btnRemove;

  public final ImageView ivCamera;

  public final ImageView ivGallery;

  public final ImageView ivImage;

  public final LinearLayout llPreview;

  public final PlayerControlView pvVideo;

  public final RelativeLayout rlCamera;

  public final RelativeLayout rlGallery;

  public final RelativeLayout rlPicker;

  private BlockAttachmentContentBinding(RelativeLayout rootView, Button btnRemove,
      ImageView ivCamera, ImageView ivGallery, ImageView ivImage,
      LinearLayout llPreview, PlayerControlView pvVideo,
      RelativeLayout rlCamera, RelativeLayout rlGallery,
      RelativeLayout rlPicker) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.ivImage = ivImage;
    this.llPreview = llPreview;
    this.pvVideo = pvVideo;
    this.rlCamera = rlCamera;
    this.rlGallery = rlGallery;
    this.rlPicker = rlPicker;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no layout params from a container
    // and is never attached. The caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_attachment_content, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it. The
    // one-argument overload avoids this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockAttachmentContentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnRemove;
      Button btnRemove = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      // The view with this id must be a PlayerControlView or a subclass. Any other widget type
      // under this id throws ClassCastException instead of being reported as missing.
      PlayerControlView pvVideo = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlCamera;
      RelativeLayout rlCamera = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rlGallery;
      RelativeLayout rlGallery = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlGallery == null) {
        break missingId;
      }

      id = R.id.rlPicker;
      RelativeLayout rlPicker = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPicker == null) {
        break missingId;
      }

      return new BlockAttachmentContentBinding((RelativeLayout) rootView, btnRemove, ivCamera,
          ivGallery, ivImage, llPreview, pvVideo, rlCamera, rlGallery, rlPicker);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the view. For example, it ends in id/ivGallery if ivGallery was the first lookup to fail,
    // and later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
