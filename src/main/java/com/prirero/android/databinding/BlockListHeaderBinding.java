/*
 * Binds block_list_header, whose RelativeLayout root holds a title and a subtitle TextView.
 * inflate builds the view from the layout and passes it to bind. bind finds both TextViews by id
 * under the root and returns the binding, or throws naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockListHeaderBinding {
  private final RelativeLayout rootView;

  public final TextView listHeaderSubtitle;

  public final TextView listHeaderTitle;

  public final View getRoot() {
    return rootView;
  }
  private BlockListHeaderBinding(RelativeLayout rootView, TextView listHeaderSubtitle,
      TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderSubtitle = listHeaderSubtitle;
    this.listHeaderTitle = listHeaderTitle;
  }
  public final RelativeLayout getRootView() {
    return rootView;
  }
  public static BlockListHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * attachToRoot is false so parent only shapes layout params; the explicit addView runs only when
   * attachToParent is true and then needs a non-null parent.
   */
  public static BlockListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_list_header, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  public static BlockListHeaderBinding bind(View rootView) {
    int id;
    // The subtitle is looked up before the title, so when both are absent the exception names
    // listHeaderSubtitle.
    missingId: {
      id = R.id.listHeaderSubtitle;
      TextView listHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.listHeaderTitle;
      TextView listHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a RelativeLayout
      // but has both children fails here with ClassCastException.
      return new BlockListHeaderBinding((RelativeLayout) rootView, listHeaderSubtitle, listHeaderTitle);
    }
    // The id left by the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
