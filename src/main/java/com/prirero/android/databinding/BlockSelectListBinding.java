/*
 * Binds block_select_list, a LinearLayout holding a title TextView above a RecyclerView. inflate
 * creates the view and passes it to bind. bind finds the RecyclerView and title by id and returns
 * the binding. bind sets nothing on the RecyclerView, so any adapter or layout manager has to be
 * attached through the exposed field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class BlockSelectListBinding {
  private final LinearLayout rootView;

  /**
   * Looked up as RecyclerView, so the view with this id must be a RecyclerView or a subclass of
   * it.
   */
  public final RecyclerView selectableBlockListRecyclerView;

  public final TextView selectableBlockListTitle;

  public final View getRoot() {
    return rootView;
  }
  private BlockSelectListBinding(LinearLayout rootView,
      RecyclerView selectableBlockListRecyclerView, TextView selectableBlockListTitle) {
    this.rootView = rootView;
    this.selectableBlockListRecyclerView = selectableBlockListRecyclerView;
    this.selectableBlockListTitle = selectableBlockListTitle;
  }
  public final LinearLayout getRootView() {
    return rootView;
  }
  public static BlockSelectListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * Inflates unattached, then adds to parent only when attachToParent is true; that path requires
   * a non-null parent.
   */
  public static BlockSelectListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.block_select_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  public static BlockSelectListBinding bind(View rootView) {
    int id;
    // The RecyclerView is checked before the title, so when both are missing the exception names
    // selectableBlockListRecyclerView.
    missingId: {
      id = R.id.selectableBlockListRecyclerView;
      RecyclerView selectableBlockListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectableBlockListTitle;
      TextView selectableBlockListTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectableBlockListTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type ends
      // in ClassCastException.
      return new BlockSelectListBinding((LinearLayout) rootView, selectableBlockListRecyclerView, selectableBlockListTitle);
    }
    // The resource name of the last id tried becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
